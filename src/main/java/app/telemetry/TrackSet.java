/*
 * Mutable builder holding four tracks, four limits and four states, which build passes to the
 * x5.j_2 constructor. It starts from defaults with mode 1, empty with any other mode, or from the
 * twelve fields of an existing j_2.
 */
package app.telemetry;

public final class TrackSet {
  public Object firstTrack;
  public Object secondTrack;
  public Object thirdTrack;
  public Object fourthTrack;

  public Object firstLimit;
  public Object secondLimit;
  public Object thirdLimit;
  public Object fourthLimit;

  public Object firstState;
  public Object secondState;
  public Object thirdState;
  public Object fourthState;

  /**
   * First fills every field with the same defaults that mode 1 uses, then overwrites each one with
   * the matching field of from, a through l, so none of the defaults survive.
   */
  public TrackSet(x5.j_2 from) {
    firstTrack = new x5.i_2();
    secondTrack = new x5.i_2();
    thirdTrack = new x5.i_2();
    fourthTrack = new x5.i_2();

    firstLimit = new x5.a_2(0);
    secondLimit = new x5.a_2(0);
    thirdLimit = new x5.a_2(0);
    fourthLimit = new x5.a_2(0);

    firstState = t4.f_2.v();
    secondState = t4.f_2.v();
    thirdState = t4.f_2.v();
    fourthState = t4.f_2.v();

    firstTrack = from.a;
    secondTrack = from.b;
    thirdTrack = from.c;
    fourthTrack = from.d;

    firstLimit = from.e;
    secondLimit = from.f;
    thirdLimit = from.g;
    fourthLimit = from.h;

    firstState = from.i;
    secondState = from.j;
    thirdState = from.k;
    fourthState = from.l;
  }

  // Only mode 1 fills in the default values; any other mode leaves every field null.
  public TrackSet(int mode) {
    if (mode != 1) {
      return;
    }
    firstTrack = new x5.i_2();
    secondTrack = new x5.i_2();
    thirdTrack = new x5.i_2();
    fourthTrack = new x5.i_2();

    firstLimit = new x5.a_2(0);
    secondLimit = new x5.a_2(0);
    thirdLimit = new x5.a_2(0);
    fourthLimit = new x5.a_2(0);

    firstState = t4.f_2.v();
    secondState = t4.f_2.v();
    thirdState = t4.f_2.v();
    fourthState = t4.f_2.v();
  }

  /**
   * Passes this builder itself, so the field values at call time are what the constructor sees.
   */
  public final x5.j_2 build() {
    return new x5.j_2(this);
  }

  /**
   * Only casts the track to i_2 or d_2 according to its runtime type and calls getClass. Any other
   * track type does nothing, and no result is returned.
   */
  public static void checkTrackType(x5.e_2 track) {
    if (track instanceof x5.i_2) {
      ((x5.i_2)track).getClass();
    } else if (track instanceof x5.d_2) {
      ((x5.d_2)track).getClass();
    }
  }
}
