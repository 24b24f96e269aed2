// Stand-in for datatransport's LogEventDropped.Reason (here i3.c_2); the ordinal is the
// stored reason code.
package i3;

public enum c_2 {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD,
    SERVER_ERROR
}
