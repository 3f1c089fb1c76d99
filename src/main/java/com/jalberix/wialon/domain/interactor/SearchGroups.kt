/*
 * Returns the groups from the item repository's searchGroups call wrapped with right(); with no
 * parameters, every run makes the same call, and repository exceptions are not caught here.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.core.Failure
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class SearchGroups @Inject constructor(private val repository: ItemRepository) : UseCase<List<Group>>() {

    public override suspend fun run(): Either<Failure, List<Group>> =
        repository.searchGroups().right()
}
