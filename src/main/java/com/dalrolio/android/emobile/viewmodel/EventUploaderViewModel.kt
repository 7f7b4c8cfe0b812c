/*
 * Launches event uploads on a main-thread coroutine scope and serialises them with a mutex;
 * cleanUp cancels that scope.
 */
package com.dalrolio.android.emobile.viewmodel

import android.location.Location
import com.dalrolio.android.emobile.repository.EventUploaderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EventUploaderViewModel(private val eventUploaderRepository : EventUploaderRepository) {

    private val scope = MainScope()

    private val mutex = Mutex()

    fun uploadEvents(defaultVehicle : String, location: Location?) {
        scope.launch {
            // Overlapping calls wait here, so each repository call starts only after the previous
            // one returns; the empty lambda discards its callback.
            mutex.withLock {
                eventUploaderRepository.uploadEvents(defaultVehicle, location) { }
            }
        }
    }

    fun cleanUp() {
        scope.cancel()
    }
}
