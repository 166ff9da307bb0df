// Stand-in for the Fyber offer wall's request error (shrunk names).
package intents;

public class IntentError {
    private final String description;

    IntentError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
