import java.util.Vector;

/**
 * Stand-in for the ad network SDK's listener (the SDK is not served by any registry here): the
 * loader hands each ad, a Vector of an Image and its click URL, to setAds.
 */
public interface AdListener {

	void setAds(Vector ads);
}
