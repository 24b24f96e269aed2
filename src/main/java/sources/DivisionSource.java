package sources;

/** Where a tuned division record came from: the asset path it was read from. */
public final class DivisionSource {
    public final String assetName;

    public DivisionSource(String assetName) {
        this.assetName = assetName;
    }
}
