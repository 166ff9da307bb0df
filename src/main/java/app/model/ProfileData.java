/*
 * Profile name, type, id, nickname and avatar URL, written through setters only; with no getters,
 * the values leave the object only through reflection, such as JSON serialization.
 */
package app.model;

public class ProfileData {
    private String name;
    private String type;
    private String id;
    private String nickname;
    private String avatarUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
