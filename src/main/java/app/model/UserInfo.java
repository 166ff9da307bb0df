/*
 * Details of a signed-in account: provider type, id, whether verified, first and last name and
 * email. The fields have setters only, so the values are read back only by reflection, for
 * instance App.toJson.
 */
package app.model;

public class UserInfo {
    private String type;
    private String id;
    private boolean verified;
    private String firstName;
    private String lastName;
    private String email;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
