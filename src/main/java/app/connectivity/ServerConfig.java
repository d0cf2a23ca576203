/*
 * Keeps the selected portal host and builds API addresses. currentServer prefers
 * PortalHostRepository.cachedHost and otherwise returns the default main host. serverState starts
 * with that same default, and serverStateFlow exposes it read-only. buildApiUrl does not use the
 * selected host.
 */
package app.connectivity;

import app.core.EndpointSettings;
import app.core.Secrets;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import text.StringUtils;

import util.AnimationUtil;

/** Selected server state and API address building. */
public abstract class ServerConfig {

	public static final StateFlow<PortalHost> serverStateFlow;

	/**
	 * A null cache yields a new default PortalHost, named "Main server" with Secrets' root path,
	 * on each call.
	 */
	public static final PortalHost currentServer() {
		final PortalHostRepository repository =
			PortalHostRepository.INSTANCE;
		final PortalHost result =
			PortalHostRepository.cachedHost;
		return result != null ?
			result :
			new PortalHost(
				"Main server",
				Secrets.instance.getRootPath(),
				"MAIN");
	}

	/** Builds a request address under {@code /api/} from a path. */
	public static final String buildApiUrl(final String path) {
		// A non-null api_host setting overrides Secrets' host prefix; the path has "/" separators
		// trimmed before it is joined after "/api/".
		final String host = EndpointSettings.get("api_host");
		return AnimationUtil.joinPath(host != null ? host : Secrets.instance.getHostPrefix(),
									  "/api/",
									  StringUtils.trimSeparators(path,
															   "/"));
	}

	public static final MutableStateFlow<PortalHost> serverState;

	static {
		final MutableStateFlow<PortalHost> state =
			StateFlowKt.MutableStateFlow(
				new PortalHost(
					"Main server",
					Secrets.instance.getRootPath(),
					"MAIN"));
		serverState = state;
		serverStateFlow = FlowKt.asStateFlow(state);
	}
}
