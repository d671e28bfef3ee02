/*
 * Pairs a value stream and an error stream as LiveData, so subclasses publish load results and
 * failures separately while observers can only read them.
 */
package com.galvobex.project.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public class Resource<T> {

    private final MediatorLiveData<T> valueLiveData;
    private final MutableLiveData<Throwable> errorLiveData;

    public Resource() {
        valueLiveData = new MediatorLiveData<>();
        errorLiveData = new MutableLiveData<>();
    }

    public LiveData<T> getValueLiveData() {
        return valueLiveData;
    }

    public LiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    protected void setValue(T value) {
        valueLiveData.setValue(value);
    }

    protected void setError(Throwable error) {
        errorLiveData.setValue(error);
    }

    /**
     * Clears both streams so observers see null for value and error. Subclasses call this before
     * starting a fresh load.
     */
    public void reset() {
        setValue(null);
        setError(null);
    }

}
