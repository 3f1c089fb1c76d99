package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

internal class ItemsPresenterLoadItemsClosure1x2x3x1(private val outer: LoadGroupsHandler) : (Failure) -> Unit {
	override fun invoke(failure: Failure) {
		outer.outer.outer.outer.ifViewAttached { it.onFailure() }
	}
}
