// Stand-in for the ironSource SDK's banner size (shrunk package name).
package mediation;

public class BannerSize {
    public static final BannerSize STANDARD = new BannerSize(320, 50);

    final int width;
    final int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
