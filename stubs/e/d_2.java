// Stand-in for two datatransport / Crashlytics value builders merged under the name e.d_2:
// TransportContext.Builder (B = setBackendName, C = setPriority, s = extras, i = build) and the
// Crashlytics BuildIdMappingForArch builder (s, r, t = libraryName, arch, buildId; k = build).
package e;

public final class d_2 {

    public final int kind;
    public Object r;
    public Object s;
    public Object t;
    public Object priority;

    public d_2(int kind) {
        this.kind = kind;
    }

    public d_2 B(String backendName) {
        this.t = backendName;
        return this;
    }

    public d_2 C(Object priority) {
        this.priority = priority;
        return this;
    }

    public f3.i_2 i() {
        return new f3.i_2((String) t, (byte[]) s, priority);
    }

    public Object k() {
        return new Object[] {s, r, t};
    }
}
