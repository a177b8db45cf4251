package k3

/**
 * What a banner does when tapped: open its actionUrl, its actionCtg category or its actionMenu menu.
 */
enum class BannerActionType {
    URL,
    CATEGORY,
    MENU
}
