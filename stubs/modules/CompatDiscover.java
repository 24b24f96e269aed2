// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult: selection -1 = local,
// 1 = remote, 0 = none.
package modules;

public final class CompatDiscover {

    public int localVersion;
    public int remoteVersion;
    public int selection;
}
