package sources;

/** Where a tuned division record came from; no tuned records ship with this source. */
public final class DivisionSource {
}
