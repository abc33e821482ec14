/*
 * Holds the screen state as a StateFlow that starts at Loading; loadPet collects the injected
 * PetState flow in the view model's scope, setting Success on each emission, or Error if
 * collecting throws.
 */
package com.garberen.widget.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garberen.widget.models.PetState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MainViewModel(private val petStates: Flow<PetState>) : ViewModel() {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState

    fun loadPet() {
        viewModelScope.launch {
            try {
                // collect suspends until the flow completes, so each loadPet call keeps its own
                // collector writing to the same state.
                petStates.collect { petState ->
                    _uiState.value = UiState.Success
                }
            } catch (e: Exception) {
                // A null exception message becomes an empty string, so Error never carries null.
                _uiState.value = UiState.Error(e.message.orEmpty())
            }
        }
    }

    fun feedPet() {
        viewModelScope.launch { }
    }

    fun playWithPet() {
        viewModelScope.launch { }
    }

    fun washPet() {
        viewModelScope.launch { }
    }

    sealed class UiState {
        object Loading : UiState()
        object Success : UiState()
        data class Error(val message: String) : UiState()
        object NoPet : UiState()
    }
}
