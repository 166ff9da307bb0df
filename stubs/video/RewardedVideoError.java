// Stand-in for the ironSource SDK's video error (shrunk names); this stand-in never fails a loaded video.
package video;

public class RewardedVideoError {
}
