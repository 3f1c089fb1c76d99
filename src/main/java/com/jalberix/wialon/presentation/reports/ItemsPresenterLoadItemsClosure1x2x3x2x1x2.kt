/*
 * Orders ItemModel entries by name in natural order, building a new NaturalOrderComparator for
 * each comparison.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.NaturalOrderComparator

internal object ItemsPresenterLoadItemsClosure1x2x3x2x1x2 : Comparator<ItemModel> {
    override fun compare(model: ItemModel, model1: ItemModel): Int = NaturalOrderComparator().compare(model.name, model1.name)
}
