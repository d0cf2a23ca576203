package core

import android.content.Context
import api.ApiService
import app.core.SettingsStore

/**
 * The registry's catalogue service. The start builds it; no screen or job in this build reads
 * from it, so it holds nothing yet: the catalogue is served by app.core.ContentRepository.
 */
class CatalogRepository(context: Context, api: ApiService, settings: SettingsStore)
