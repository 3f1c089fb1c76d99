package com.jalberix.wialon.presentation.login

/**
 * After the first-start flag is read, checks whether the legacy app's data has to be migrated.
 */
internal class SplashPresenterIsFirstStartClosure1x2(val parent: SplashPresenterIsFirstStartClosure) : (Boolean) -> Unit {

    override fun invoke(isFirstStart: Boolean) {
        parent.presenter.isMigrationNeeded.execute(SplashPresenterIsFirstStartClosure1x2x1(this, isFirstStart))
    }
}
