/* Part of the stand-in backend (see StubServer): cinema filters, shows, seat maps, movie orders and their payment. */
package stubserver;

final class CinemaApi {

    private CinemaApi() {
    }

    static void register(StubServer s) {
    }
}
