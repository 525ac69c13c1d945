/*
 * Hands a ready-made view model instance to ViewModelProvider. create returns it when the
 * requested class is the instance's own class or a supertype of it, and otherwise throws
 * IllegalArgumentException.
 */
package com.jaldario.taxi.common;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelHolderFactory<V> implements ViewModelProvider.Factory {
    private V viewModel;

    public ViewModelHolderFactory(V viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(viewModel.getClass())) {
            return (T) viewModel;
        }else{
            throw new IllegalArgumentException("Unknown class name");
        }
    }
}
