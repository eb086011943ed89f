// Stand-in for RxHttp's cache mode enum.
package j.f.b;

public enum b_2 {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
