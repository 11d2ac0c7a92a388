package app;

/**
 * The callback a bound client hands InterprocessAidlService through its AidlServiceBinder; the
 * service keeps it until the clients unbind.
 */
public interface AidlClientCallback {
}
