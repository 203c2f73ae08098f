/*
 * Produces the sticker categories to show as a stream of Resource values: a loading value first,
 * then a success value for each merged update. When the given predicate allows it, remote
 * categories are kept only if they match an app type and the device country, then turned into
 * database entities and saved locally. The update time is stored after the save. Asset and local
 * categories are then combined, categories restricted by remote config are removed, and the
 * configured primary category is moved to the front.
 */
package com.elvalia.stickerlibdata.repository.category

import android.content.Context
import apptype.AppTypeHolder
import com.elvalia.japperlib.data.Status
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import datasync.UpdatePredicate
import io.reactivex.Observable
import remoteconfig.RemoteConfigController
import remoteconfig.RestrictedCategories
import app.data.resource.Resource
import io.reactivex.schedulers.Schedulers

/**
 * Its data sources and preferences are public properties, and ServiceUpdateTimeAction reads
 * evnoRixPreferences through this class.
 */
class StickerCategoryRepository(
    val context: Context,
    val assetCategoryDataSource: AssetCategoryDataSource,
    val remoteCategoryDataSource: RemoteCategoryDataSource,
    val localCategoryDataSource: LocalCategoryDataSource,
    val evnoRixPreferences: EvnoRixPreferences,
    val remoteConfigController: RemoteConfigController
) {

    /**
     * Each subscription runs the whole sequence again: the predicate check, any remote fetch, and
     * a new combination of asset and local data.
     */
    fun getStickerCategories(repositoryHandler: UpdatePredicate): Observable<Resource<List<StickerCategory>>> =
        Observable.create<Resource<List<StickerCategory>>> { emitter ->

            // Emit loading status
            emitter.onNext(Resource(Status.LOADING, null, null))

            // Fetch categories from server and save them to local database
            if (repositoryHandler.shouldUpdate(null)) {
                // Fetched categories are never emitted directly; subscribers see them only through
                // what the local data source returns. The update time is written only after the
                // save completes, and the empty error handler leaves it unchanged on failure.
                remoteCategoryDataSource.fetchStickerCategories()
                    // Keep categories available for one of this app's types
                    .map {
                        // If availableAppTypes is null, the safe call yields null, the == true
                        // check fails and the category is dropped. Names match without regard to
                        // case, so "FREE" matches an app type named "free".
                        it.filter {
                            it.availableAppTypes?.any { typeName ->
                                AppTypeHolder.appTypes.any { appType ->
                                    typeName.equals(appType.typeName, ignoreCase = true)
                                }
                            } == true
                        }
                    }
                    // Keep categories available in the device's country
                    .map { remoteCategoryList ->
                        val countryCode: String = context.resources.configuration.locales[0].country
                        // A category is kept if it has no metadata, if any metadata entry has no
                        // exclusive country codes, or if any entry lists the device country by
                        // exact, case-sensitive match. For example, a category whose only entry
                        // lists US and CA is dropped on a device whose country is DE.
                        remoteCategoryList.filter { category ->
                            var isAvailable = false
                            if (category.collectionMetadataList.isNullOrEmpty()) {
                                isAvailable = true
                            } else {
                                // The elvis only satisfies the type checker, because this branch
                                // is reached only with a non-empty list. The loop does not stop at
                                // a match, but isAvailable can only ever become true.
                                for (metadata in category.collectionMetadataList ?: arrayListOf()) {
                                    if (metadata.exclusiveCountryCodes.isNullOrEmpty()) {
                                        isAvailable = true
                                    }
                                    metadata.exclusiveCountryCodes?.forEach {
                                        if (it == countryCode) {
                                            isAvailable = true
                                        }
                                    }
                                }
                            }
                            isAvailable
                        }
                    }
                    .map {
                        // Null ABGroup and availableAppTypes become empty lists in the entity. The
                        // metadata list is passed through as it is.
                        it.map { remoteStickerCategory ->
                            StickerCategoryEntity(
                                categoryId = remoteStickerCategory.categoryId,
                                collectionMetadataList = remoteStickerCategory.collectionMetadataList,
                                categoryName = remoteStickerCategory.categoryName,
                                iconUrl = remoteStickerCategory.iconUrl,
                                categoryIndex = remoteStickerCategory.categoryIndex,
                                displayType = remoteStickerCategory.displayType,
                                spanCount = remoteStickerCategory.spanCount,
                                ABGroup = remoteStickerCategory.ABGroup ?: arrayListOf(),
                                availableAppTypes = remoteStickerCategory.availableAppTypes
                                    ?: arrayListOf()
                            )
                        }
                    }
                    .flatMapCompletable { localCategoryDataSource.saveStickerCategories(it) }
                    .subscribeOn(Schedulers.io())
                    .subscribe(ServiceUpdateTimeAction(this@StickerCategoryRepository), { })
            }

            // Merge asset category list with sticker category list
            val mergedCategoryObservable = Observable.combineLatest(
                assetCategoryDataSource.getAssetCategories(),
                localCategoryDataSource.getStickerCategories().toObservable(),
                StickerCategoryCombiner()
            )

            // Remote config is read again for each combined emission, so a change to the
            // restricted list applies to the next update. An uninitialized RemoteConfigManager
            // makes this throw IllegalStateException, and a null restricted object leaves the list
            // unchanged.
            val mergedDisposable = mergedCategoryObservable
                // Remove categories restricted by remote config
                .flatMap { stickerCategories ->
                    val remoteConfigManager = RemoteConfigManager.config
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    val restrictedCategories = remoteConfigManager.getObject(
                        RestrictedCategories::class.java,
                        "restricted_sticker_categories"
                    ) as RestrictedCategories?
                    if (restrictedCategories == null) {
                        Observable.just(stickerCategories)
                    } else {
                        Observable.just(stickerCategories.filter {
                            !restrictedCategories.categoryIds.contains(it.categoryId)
                        })
                    }
                }
                // Move the primary category from remote config to the top
                .map { stickerCategories ->
                    val primaryCategory = stickerCategories.firstOrNull {
                        // The primary id is read again for each category that is checked, and only
                        // the first category with that id is moved. For example, A, B, P, C
                        // becomes P, A, B, C.
                        it.categoryId == (RemoteConfigManager.config
                            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate()."))
                            .getString("primary_category_id")
                    }
                    if (primaryCategory != null) {
                        // The copy gives a mutable list for the move and leaves the incoming list
                        // untouched.
                        val t = ArrayList(stickerCategories)
                        t.remove(primaryCategory)
                        t.add(0, primaryCategory)
                        t
                    } else {
                        stickerCategories
                    }
                }
                .subscribe {
                    emitter.onNext(Resource(Status.SUCCESS, it, null))
                }
            // Disposing the subscription to the returned observable also disposes this merged
            // subscription.
            emitter.setDisposable(mergedDisposable)
        }
}
