package events;

/**
 * The ads configuration handed to the ads provider; AdManager only requires it to be present.
 */
public interface AdsEventListener {
}
