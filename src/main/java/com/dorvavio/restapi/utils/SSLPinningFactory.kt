/*
 * Builds an OkHttp CertificatePinner whose pins depend on the environment name returned by
 * RestNetworkManager.getSecondaryUrl(). "dev" pins one host to one hash. "qa" pins eight hosts,
 * each to the same two hashes, and "prod" pins nine hosts, each to another shared pair. Any other
 * value, null included, yields a pinner with no pins, so OkHttp applies only the platform's usual
 * certificate checks. One lazily created instance is handed out through getInstance().
 */
package com.dorvavio.restapi.utils

import com.dorvavio.restapi.core.RestNetworkManager

import okhttp3.CertificatePinner

/**
 * Holds no state; every createCertificatePinner call builds a new pinner from scratch.
 */
class SSLPinningFactory {

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still
         * share one instance.
         */
        private val INSTANCE = lazy { SSLPinningFactory() }
        fun getInstance() = INSTANCE.value
    }

    /**
     * The environment name is read at each call, so the pinner reflects that value at build time;
     * one built earlier is not updated if the name later changes.
     */
    fun createCertificatePinner(): CertificatePinner {
        // Matching is by exact string, so a name such as "Prod" or "qa " falls to else and gets an
        // empty pinner. Where a host lists two hashes, OkHttp accepts the connection if any
        // certificate in the chain matches either hash.
        return when (RestNetworkManager.getSecondaryUrl()) {
            "dev" -> CertificatePinner.Builder()
                .add("socialdev.chatplatform-test.example", "sha256/+trbSsRb9FMMyxmwtTESenk7LjvXr6dPbPwb0/vpFZI=")
                .build()
            "qa" -> CertificatePinner.Builder()
                .add(
                    "socialqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .add(
                    "clipsqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .add(
                    "explorerqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .add(
                    "chatqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .add(
                    "bffqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .add(
                    "signalqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .add(
                    "identityqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .add(
                    "profileqa.chatplatform-test.example",
                    "sha256/VTC//0cBs43yENk+eoaxhnquWXXc5FY9HIpsUU/4WfI=",
                    "sha256/S8UkpH7vI7S3896M+AVdPhYEv8XI/9zKN+nlTUee+YQ="
                )
                .build()
            "prod" -> CertificatePinner.Builder()
                .add(
                    "www.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "social.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "explorerapi.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "clipsapi.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "ehubapi.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "chatapi.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "signalapi.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "identityapi.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .add(
                    "profileapi.chatplatform.example",
                    "sha256/DSGYInS8IqTs6H3anamsaLzgzEctbZmfeOvdmlDsMhA=",
                    "sha256/eiEOb/biFNkFi7XB0kwtIF0OBCw6UXfpW2t/pDRNwsM="
                )
                .build()

            else -> CertificatePinner.Builder().build()
        }
    }
}
