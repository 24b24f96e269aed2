/*
 * Value object pairing an int-coded status with a retry wait in milliseconds. The constructor
 * rejects a zero status, and equals, hashCode and toString pass the status to helper routines.
 */
package app.transport;

import com.google.android.gms.internal.measurement.b6_2;

import t.IntEnums;

public final class BackendResponse {
  public final int status;
  public final long nextRequestWaitMillis;

  public BackendResponse(int status, long nextRequestWaitMillis) {
    // A status of 0 stands for a missing status.
    if (status != 0) {
      this.status = status;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
    } else {
      // A NullPointerException is thrown here, the same as a null check on a missing field would
      // throw.
      throw new NullPointerException("Null status");
    }
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof BackendResponse) {
      BackendResponse backendResponse = (BackendResponse) object;
      return IntEnums.equal(this.status, backendResponse.status)
          && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The status hash is mixed with the constant 1000003, then XORed with the wait folded from 64
    // to 32 bits, as Long.hashCode does.
    int hash = (IntEnums.hash(this.status) ^ 1000003) * 1000003;
    long waitMillis = this.nextRequestWaitMillis;
    return hash ^ ((int) (waitMillis ^ (waitMillis >>> 32)));
  }

  @Override
  public final String toString() {
    return "BackendResponse{status="
        + b6_2.t(this.status)
        + ", nextRequestWaitMillis="
        + this.nextRequestWaitMillis
        + "}";
  }
}
