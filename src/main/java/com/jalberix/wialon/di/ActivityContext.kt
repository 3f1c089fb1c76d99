/*
 * javax.inject scope annotation, retained at runtime, for bindings that share one instance within
 * a scoped component.
 */
package com.jalberix.wialon.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
