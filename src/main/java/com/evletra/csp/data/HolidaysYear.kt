package com.evletra.csp.data

import retrofit2.Response

/**
 * Network copy of the year's holidays; holidaysSave and holidaysOld keep an offline copy.
 */
suspend fun holidaysYear(year: Int): Response<HolidaysResponse> = ApiClient.api.holidays(year)
