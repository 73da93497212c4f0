package e.b.a.a;

import java.util.List;

/**
 * Stand-in for Play Billing 1.2.1's SkuDetailsResponseListener (short name t): a(code, details) is
 * onSkuDetailsResponse.
 */
public interface t {
    void a(int responseCode, List<s> skuDetailsList);
}
