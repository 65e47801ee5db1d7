/* Part of the stand-in backend (see StubServer): shop: goods, reviews, checkout, shop orders, refunds, logistics, addresses, uploads. */
package stubserver;

final class ShopApi {

    private ShopApi() {
    }

    static void register(StubServer s) {
    }
}
