/*
 * Type aliases that name plain lists of monitored unit ids and group ids.
 */
package com.jalberix.wialon.domain.interactor.monitoring

typealias MonitoringUnitIds = List<Long>

typealias MonitoringGroupIds = List<Long>
