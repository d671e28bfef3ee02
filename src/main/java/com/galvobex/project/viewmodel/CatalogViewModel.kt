/*
 * Exposes catalog data and load errors from a CatalogResource, built from the given ApiService and
 * JSON string, as LiveData. Nothing loads on creation: load(ids) starts a fetch, and retry() asks
 * the resource to reload. The nested Factory supplies both constructor arguments.
 */
package com.galvobex.project.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.galvobex.project.model.CategoryModel
import com.galvobex.project.network.ApiService
import com.galvobex.project.repository.resource.CatalogResource

class CatalogViewModel(apiService: ApiService?, json: String?) : ViewModel() {

    private val catalogResource = CatalogResource(apiService, json)

    /**
     * A null error stays null, and any other error is wrapped in a new Exception.
     */
    val exception = catalogResource.errorLiveData.map { if (it != null) Exception(it) else null }

    val catalog: LiveData<List<CategoryModel>> = catalogResource.valueLiveData


    fun load(ids: Array<String>){
        catalogResource.load(ids)
    }

    fun retry(){
        catalogResource.reload()
    }

    class Factory(private val apiService: ApiService, private val json: String) :
        ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CatalogViewModel(apiService,json) as T
        }
    }
}
