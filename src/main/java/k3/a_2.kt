package k3

/**
 * What a banner does when tapped: open its actionUrl, its actionCtg category or its actionMenu menu.
 */
enum class a_2 {
    URL,
    CATEGORY,
    MENU
}
