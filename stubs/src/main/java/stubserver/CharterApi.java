/* Part of the stand-in backend (see StubServer): whole-hall booking, ticket and charter orders, points exchange. */
package stubserver;

final class CharterApi {

    private CharterApi() {
    }

    static void register(StubServer s) {
    }
}
