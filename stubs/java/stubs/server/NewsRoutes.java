// Stand-in for the app's API server (not part of the project): the article detail (counts and
// favourites of articles are in PhotoRoutes).
package stubs.server;

class NewsRoutes {

    static void register(final StandInServer s) {
        s.route("news/detail", req -> PhotoRoutes.found(PhotoRoutes.find(s, "articles", "id", req.param("id"))));
    }
}
