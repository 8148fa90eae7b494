package server;

/**
 * Shop server endpoints of goods detail and description, comments, favourites, adding to the cart.
 */
class GoodsApi {

    static void register(final ShopServer s) {
    }
}
