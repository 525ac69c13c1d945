/*
 * Stores and reads trip logs and taximeter data through the two DAOs of a SecureDatabase, as a
 * RemoteDataService. Every write method wraps its DAO call in runInTransaction, so a call that
 * touches two tables applies both changes or neither. The Rx reads subscribe on the io scheduler,
 * while search runs synchronously on the caller's thread.
 */
package com.jaldario.db

import com.jaldario.data.LogTaximeterData
import com.jaldario.data.LogTripData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable

class TripLogRepository : RemoteDataService {

    constructor()
    
    constructor(secureDatabase: SecureDatabase) {
        this.secureDatabase = secureDatabase
    }

    /**
     * Only the one-argument constructor assigns this, and reading a lateinit property before it is
     * set throws UninitializedPropertyAccessException, so every method needs it set first.
     */
    private lateinit var secureDatabase : SecureDatabase

    private fun clearLogsBody(){
        secureDatabase.logTaxDataDao().deleteAll()
    }
    private fun removeFile(file: String) {
        // Removes this file's rows from both tables, and deleteByName runs the pair in one
        // transaction.
        secureDatabase.logTaxDataDao().deleteByLogFileName(file)
        secureDatabase.logTripDao().deleteByLogFileName(file)
    }

    private fun saveError(error: LogTripData) {
        secureDatabase.logTripDao().insertLogTripData(error)
    }

    private fun saveTripData(data: LogTaximeterData) {
        secureDatabase.logTaxDataDao().insert(data)
    }

    private fun closeRoom() {
        secureDatabase.clearAllTables()
    }

    @Throws(Exception::class)
    override fun search(file: String, page: Int): List<LogTripData> {
        // Blocks the calling thread until the page query returns, unlike the Rx-returning reads.
        return secureDatabase.logTripDao().getTripsPageByFile(file,page)
    }

    @Throws(Exception::class)
    override fun writeLog(logData: LogTripData) {
        secureDatabase.runInTransaction(Runnable { secureDatabase.logTripDao().insertLogTripData(logData) })
    }

    override fun clear() {
        secureDatabase.runInTransaction(Runnable { closeRoom() })
    }

    override fun remove(error: LogTripData) {
        secureDatabase.runInTransaction(Runnable { saveError(error) })
    }

    @Throws(Exception::class)
    override fun sync() {
        // Deletes the taximeter data rows through deleteAll and leaves the trip log rows in place.
        secureDatabase.runInTransaction(Runnable { clearLogsBody() })
    }

    @Throws(Exception::class)
    override fun observeAll(): Flowable<List<LogTripData>> {
        // subscribeOn only moves where the subscription starts, and the caller chooses which
        // thread receives the emitted lists.
        return secureDatabase.logTripDao().getAllTripsRx().subscribeOn(Schedulers.io())
    }

    @Throws(Exception::class)
    override fun deleteByName(file: String) {
        secureDatabase.runInTransaction(Runnable { removeFile(file) })
    }

    @Throws(Exception::class)
    override fun saveConfig(data: LogTaximeterData) {
        secureDatabase.runInTransaction(Runnable { saveTripData(data) })
    }

    /**
     * start and end go to findLogTrip unchanged, and the load runs on the io scheduler.
     */
    override fun loadPageRange(start: Int, end:Int): Single<LogTaximeterData> {
        return secureDatabase.logTaxDataDao().findLogTrip(start,end).subscribeOn(Schedulers.io())
    }

    /**
     * The phone is passed as given, with no normalisation.
     */
    override fun findByPhone(phone: String, cityId: Int): Single<LogTaximeterData> {
        return secureDatabase.logTaxDataDao().findLogTripsByPhone(phone,cityId).subscribeOn(Schedulers.io())
    }
}
