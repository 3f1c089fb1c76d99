/*
 * Indexes points inside a fixed rectangle so that rectangular searches can skip whole regions.
 * Items sit in leaf lists; once a leaf holds more than MAX_ELEMENTS items and is shallower than
 * MAX_DEPTH, it splits into four quadrants and pushes its items down into them. add and remove
 * ignore items whose point lies outside the root bounds, and remove must follow the same quadrant
 * path that insert took. search gathers items from every leaf that overlaps the query rectangle.
 */
package com.jalberix.wialon.presentation.map.base.clustering

internal class QuadTree<T : QuadTreePoint> {

    /**
     * The root sits at depth 0, and each split creates children one level deeper.
     */
    private var depth = 0
    private var bounds: QuadTreeRect? = null
    private var mItems: MutableList<T>? = null
    private var mChildren: MutableList<QuadTree<T>>? = null


    constructor(minX: Double, maxX: Double, minY: Double, maxY: Double) : this(QuadTreeRect(minX, maxX, minY, maxY))

    constructor(minX: Double, maxX: Double, minY: Double, maxY: Double, depth: Int) : this(QuadTreeRect(minX, maxX, minY, maxY), depth)

    @JvmOverloads
    constructor(rect: QuadTreeRect, depth: Int = 0) {
        this.bounds = rect
        this.depth = depth

    }

    fun add(item: T) {
        val rect = bounds!!
        val point = item.point
        // An item outside the root rectangle is dropped without any error.
        if (rect.contains(point.x, point.y)) {
            insert(point.x, point.y, item)
        }
    }

    private fun insert(x: Double, y: Double, item: T) {

        if (mChildren != null) {
            // The children are ordered as low-y/low-x, low-y/high-x, high-y/low-x, high-y/high-x;
            // a point exactly on midX or midY goes to the higher side, so with midX 0.5 a point at
            // x 0.5 lands in child 1 or 3.
            if (y < bounds!!.midY) {
                if (x < bounds!!.midX) {
                    mChildren!![0].insert(x, y, item)
                } else {
                    mChildren!![1].insert(x, y, item)
                }
            } else {
                if (x < bounds!!.midX) {
                    mChildren!![2].insert(x, y, item)
                } else {
                    mChildren!![3].insert(x, y, item)
                }
            }
            return
        }

        if (mItems == null) {
            mItems = ArrayList()
        }
        mItems!!.add(item)

        // With the limits below, the 51st item in a leaf at depth 0 causes a split, while a leaf
        // at depth 40 keeps growing without limit.
        if (mItems!!.size > MAX_ELEMENTS && depth < MAX_DEPTH) {
            split()
        }
    }

    private fun split() {
        mChildren = ArrayList(4)
        mChildren!!.add(QuadTree(bounds!!.minX, bounds!!.midX, bounds!!.minY, bounds!!.midY, depth + 1))
        mChildren!!.add(QuadTree(bounds!!.midX, bounds!!.maxX, bounds!!.minY, bounds!!.midY, depth + 1))
        mChildren!!.add(QuadTree(bounds!!.minX, bounds!!.midX, bounds!!.midY, bounds!!.maxY, depth + 1))
        mChildren!!.add(QuadTree(bounds!!.midX, bounds!!.maxX, bounds!!.midY, bounds!!.maxY, depth + 1))

        val items = mItems
        // mItems is cleared before reinserting so that insert, which now sees children, routes
        // each item into a quadrant rather than back into this list.
        mItems = null

        for (item in items!!) {
            insert(item.point.x, item.point.y, item)
        }
    }

    fun remove(item: T): Boolean {
        val point = item.point
        return if (bounds!!.contains(point.x, point.y)) {
            remove(point.x, point.y, item)
        } else {
            false
        }
    }

    /**
     * This returns false when the reached leaf has no list or does not contain the item; an item
     * whose point has changed since it was added is searched for in the wrong quadrant.
     */
    private fun remove(x: Double, y: Double, item: T): Boolean {
        return if (mChildren != null) {
            if (y < bounds!!.midY) {
                if (x < bounds!!.midX) {
                    mChildren!![0].remove(x, y, item)
                } else {
                    mChildren!![1].remove(x, y, item)
                }
            } else {
                if (x < bounds!!.midX) {
                    mChildren!![2].remove(x, y, item)
                } else {
                    mChildren!![3].remove(x, y, item)
                }
            }
        } else {
            mItems?.remove(item) ?: false
        }
    }

    fun clear() {
        // Only this node's own list is emptied; the children, along with their items, are
        // discarded.
        mChildren = null
        mItems?.clear()
    }

    fun search(searchBounds: QuadTreeRect): Collection<T> {
        val results = ArrayList<T>()
        search(searchBounds, results)
        return results
    }

    private fun search(searchBounds: QuadTreeRect, results: MutableCollection<T>) {

        // Subtrees that do not overlap the query are pruned without being visited.
        if (!bounds!!.intersects(searchBounds)) {
            return
        }

        if (mChildren != null) {
            for (quad in mChildren!!) {
                quad.search(searchBounds, results)
            }
        } else if (mItems != null) {
            // If the query covers the whole leaf, every item is taken without checking each point.
            if (searchBounds.contains(bounds!!)) {
                results.addAll(mItems!!)
            } else {
                for (item in mItems!!) {
                    if (searchBounds.contains(item.point)) {
                        results.add(item)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * MAX_ELEMENTS and MAX_DEPTH are shared by every tree instance.
         */
        private var MAX_ELEMENTS = 50
        private var MAX_DEPTH = 40
    }
}
