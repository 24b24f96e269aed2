// Stand-in for Material Components' ShapeAppearanceModel: four corner treatments (a-d), four corner
// sizes (e-h) and four edge treatments (i-l), taken from its builder (app.telemetry.TrackSet).
package x5;

import app.telemetry.TrackSet;

public final class j_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;

    public j_2(TrackSet builder) {
        a = builder.firstTrack;
        b = builder.secondTrack;
        c = builder.thirdTrack;
        d = builder.fourthTrack;
        e = builder.firstLimit;
        f = builder.secondLimit;
        g = builder.thirdLimit;
        h = builder.fourthLimit;
        i = builder.firstState;
        j = builder.secondState;
        k = builder.thirdState;
        l = builder.fourthState;
    }
}
