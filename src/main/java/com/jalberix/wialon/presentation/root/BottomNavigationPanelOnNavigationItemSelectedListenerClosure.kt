package com.jalberix.wialon.presentation.root

// Default item-selected listener: accepts every selection.
internal object BottomNavigationPanelOnNavigationItemSelectedListenerClosure : (Int, Any?) -> Boolean {
    /**
     * Both arguments are ignored, so any item id, even an unknown one, is accepted.
     */
    override fun invoke(itemId: Int, item: Any?): Boolean {
        return true
    }
}
