/*
 * Decides whether an ad blocker is likely active by running up to four checks in a fixed order and
 * stopping at the first hit: known blocker packages, ad hosts resolving to local addresses, ad
 * keywords in a readable hosts file, and a local HTTP proxy that returns near-empty bodies. detect
 * fills a caller-supplied DetectionResult with the check that fired and what it matched.
 * detectAsync runs the same work on an AsyncTask and hands the outcome to a listener on the main
 * thread. The host-resolution and proxy checks run only when their flags are true, and both flags
 * start false.
 */
package com.melbeno.pockettarneeb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.List;

public class AdBlockersDetector {
    /**
     * Checked in order against the PackageManager, and the first installed one wins, so this order
     * decides which name is reported when several are present.
     */
    private static final String[] blockerPackages = {
            "de.example.android.adBlock",
            "org.adblockplus.android",
            "com.bigtincan.android.adfree",
            "org.adaway",
            "org.example.adblock",
            "com.pasvante.adblocker",
            "com.perlapps.MyInternetSecurity",
            "net.xdevelop.adblocker_t",
            "net.xdevelop.adblocker",
            "com.example.apps.ad.blocker",
            "com.atejapps.advanishlite",
            "com.atejapps.advanish",
            "pl.adblocker.free",
            "de.resolution.blockit"
    };

    /**
     * A host that resolves to a wildcard, link-local or loopback address is taken as redirected by
     * a blocker.
     */
    private static final String[] adHosts = {
            "a.admob.com",
            "mm.admob.com",
            "p.admob.com",
            "r.admob.com",
            "mmv.admob.com",
            "aax-fe-sin.amazon-adsystem.com",
            "rcm-na.amazon-adsystem.com",
            "aax-us-east.amazon-adsystem.com",
            "ir-na.amazon-adsystem.com",
            "aax-eu.amazon-adsystem.com"
    };

    /**
     * Only the first readable path is scanned; once one can be read, the later paths are not
     * tried.
     */
    @SuppressLint("SdCardPath")
    private static final String[] hostsFilePaths = {
            "/etc/hosts",
            "/system/etc/hosts",
            "/data/data/hosts"
    };

    /**
     * Substrings searched for in each non-comment hosts line; any one of them is enough for a
     * match.
     */
    private static final String[] adKeywords = {
            "admob",
            "amazon-adsystem"
    };

    /**
     * Only the first entry is given to the ProxySelector, but every entry is probed once a local
     * proxy has been found.
     */
    private static final String[] testUrls = {
            "http://media.admob.com/sdk-core-v40.js"
    };

    /**
     * NONE is written by detect before any check runs, so it is what remains when nothing matched.
     */
    public enum Method {
        NONE,
        BY_HOSTS_FILE,
        BY_APP_NAME,
        BY_HOST_RESOLUTION,
        BY_LOCAL_PROXY
    }

    /**
     * Out-parameter filled by the checks: matchedValue holds the package, host, file path or URL
     * that matched, and detail holds the resolved address, matching line or proxy address. A
     * package match leaves detail as the empty string written by detect.
     */
    public static class DetectionResult {
        public Method method;
        public String matchedValue;
        public String detail;
    }

    static public interface DetectionListener{
        void onResult(boolean success, DetectionResult result);
    }

    /**
     * Held weakly so a pending background detection does not keep the activity alive; once it is
     * collected, the package check finds nothing.
     */
    private WeakReference<Context> contextRef;
    private boolean resolveHosts = false;
    private boolean checkProxy = false;

    public AdBlockersDetector(Context context){
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Returns true on the first installed package in list order and records it only when result is
     * non-null.
     */
    private boolean checkInstalledApps(DetectionResult result){
        if (contextRef != null){
            for (String pkg : blockerPackages){
                if (isPackageInstalled(pkg)){
                    if (result != null){
                        result.method = Method.BY_APP_NAME;
                        result.matchedValue = pkg;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each lookup is a blocking DNS query, which is why detect must run off the main thread. The
     * first host mapping to a local address records both that host and the address.
     */
    private boolean checkHostResolution(DetectionResult result){
        for (String host : adHosts){
            String addr = resolveHost(host);
            if (addr != null){
                if (result != null){
                    result.method = Method.BY_HOST_RESOLUTION;
                    result.matchedValue = host;
                    result.detail = addr;
                }
                return true;
            }
        }
        return false;
    }

    private boolean checkHostsFile(DetectionResult result){
        File hosts = null;
        for (String path : hostsFilePaths){
            hosts = new File(path);
            if (hosts.canRead()){
                break;
            }
        }
        // The loop leaves hosts at the first readable path, or at the last path when none is
        // readable; this test rejects the unreadable case.
        if (hosts == null || !hosts.canRead()){
            return false;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(hosts));
            String s;
            while ((s = reader.readLine()) != null){
                s = s.trim();
                if (s.length() > 0 && s.charAt(0) != '#'){
                    for (String keyword : adKeywords){
                        if (s.contains(keyword)){
                            if (result != null){
                                result.method = Method.BY_HOSTS_FILE;
                                result.matchedValue = hosts.getAbsolutePath();
                                result.detail = s;
                            }

                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex){
        } finally {
            // Read errors are swallowed and count as not detected. The reader is closed on every
            // path, including the early return after a match.
            try {
                if (reader != null){
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Works in two stages: it looks for an HTTP proxy on a loopback or wildcard address for the
     * test URL, then confirms by fetching each test URL and requiring a near-empty body. result is
     * written here without a null test, so this check needs a non-null result.
     */
    private boolean checkLocalProxy(DetectionResult result){
        boolean detected = false;
        String addrstr = "";
        ProxySelector proxySelector = ProxySelector.getDefault();
        if (proxySelector != null){
            List<Proxy> proxies = proxySelector.select(URI.create(testUrls[0]));
            if (proxies != null){
                out: for (Proxy proxy : proxies) {
                    if (proxy != Proxy.NO_PROXY){
                        if (proxy.type() == Proxy.Type.HTTP){
                            SocketAddress proxyAddr = proxy.address();
                            if (proxyAddr instanceof InetSocketAddress){
                                InetAddress inetAddr = ((InetSocketAddress)proxyAddr).getAddress();
                                // A proxy on another network host does not count; only a proxy on
                                // the device itself does.
                                if (inetAddr.isLoopbackAddress() || inetAddr.isAnyLocalAddress()){
                                    addrstr = inetAddr.toString();
                                    detected = true;
                                    break out;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (detected){
            for (String urlstr : testUrls){
                if (probeUrl(urlstr)){
                    result.method = Method.BY_LOCAL_PROXY;
                    result.matchedValue = urlstr;
                    result.detail = addrstr;
                    return true;
                }
            }
        }
        return false;
    }

    // A blocking proxy answers successfully but with an (almost) empty body
    private boolean probeUrl(String urlstr){
        boolean detected = false;
        try {
            URL url = new URL(urlstr);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            int code = connection.getResponseCode();
            // Any 2xx or 3xx status counts as an answer. The body is read once into 8 bytes, and
            // fewer than 4 means blocked: a read returning 0 or -1 gives true, while a full 8-byte
            // read gives false.
            if (200 <= code && code <= 399){
                InputStream responseStream = connection.getInputStream();
                byte[] buffer = new byte[8];
                int size = responseStream.read(buffer);
                detected = size < 4;
                responseStream.close();
            }
        } catch (IOException e) {
        }
        return detected;
    }

    /**
     * Any exception, including the not-found one, means not installed. GET_ACTIVITIES only
     * requests extra detail and does not change whether the lookup succeeds.
     */
    private boolean isPackageInstalled(String pkg){
        boolean installed = false;
        try {
            Context context = contextRef.get();
            if (context != null){
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                installed = (info != null);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception ex) {
        }
        return installed;
    }

    private String resolveHost(String host){
        String addrstr = null;
        try {
            InetAddress addr = InetAddress.getByName(host);
            if (addr != null){
                if (addr.isAnyLocalAddress() || addr.isLinkLocalAddress() || addr.isLoopbackAddress()){
                    addrstr = addr.getHostAddress();
                }
            }
        } catch (Exception e) {
        }
        return addrstr;
    }

    /**
     * A new task is made on every call, because an AsyncTask instance can execute only once.
     * execute must be called from the main thread.
     */
    public void detectAsync(DetectionListener listener){
        new DetectionTask(listener).execute();
    }

    /**
     * First resets result to NONE with empty strings. It then evaluates the checks left to right
     * with short-circuit ||, so the first true check owns the fields, and a gated check is skipped
     * entirely while its flag is false. Returns false with result still NONE when nothing matched.
     */
    public boolean detect(DetectionResult result){
        if (result != null){
            result.method = Method.NONE;
            result.matchedValue = "";
            result.detail = "";
        }
        return checkInstalledApps(result) ||
                (resolveHosts && checkHostResolution(result)) ||
                checkHostsFile(result) ||
                (checkProxy && checkLocalProxy(result));
    }

    @SuppressLint("StaticFieldLeak")
    private class DetectionTask extends AsyncTask<Void, Void, Boolean>{
        private WeakReference<DetectionListener> listenerRef;
        private DetectionResult result;

        public DetectionTask(DetectionListener listener){
            listenerRef = new WeakReference<DetectionListener>(listener);
        }

        @Override
        protected Boolean doInBackground(Void... objects) {
            Boolean success = false;
            try {
                result = new DetectionResult();
                // Any Throwable from the checks is swallowed and reported as false.
                success = detect(result);
            } catch (Throwable e){
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean success){
            // Runs on the main thread after doInBackground has returned.
            DetectionListener listener = listenerRef.get();
            if (listener != null){
                if (success != null){
                    listener.onResult(success.booleanValue(), result);
                }
            }
        }
    };

}
