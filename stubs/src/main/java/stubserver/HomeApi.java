/* Part of the stand-in backend (see StubServer): home, cities, films, cinemas near a position, notices and hot videos. */
package stubserver;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer s) {
    }
}
