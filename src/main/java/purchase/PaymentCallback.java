package purchase;

/**
 * Told when the server confirms a payment that had not been closed (PaymentVerifier).
 */
public interface PaymentCallback {
    void onSuccess();
}
