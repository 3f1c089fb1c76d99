package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class SearchUnits @Inject constructor(private val repository: ItemRepository) : UseCase() {

    public override suspend fun run(): Either<Exception, MutableList<UnitItem>> =
        repository.searchUnits().right()
}
