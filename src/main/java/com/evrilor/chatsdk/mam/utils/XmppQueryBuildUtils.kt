/*
 * Builds and pages XMPP message archive queries with Smack's MamManager on the shared XMPPClient
 * connection. getMamQryWithFirstPage runs the first query starting from a timestamp. The returned
 * MamQuery is then passed to loadNextPage with the same direction to fetch later pages. Every page
 * uses the configured page size.
 */
package com.evrilor.chatsdk.mam.utils

import android.util.Log
import com.evrilor.chatsdk.api.Constants
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.evrilor.chatsdk.xmpp.XMPPClient
import java.util.Date
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smackx.mam.MamManager
import org.jxmpp.jid.impl.JidCreate

class XmppQueryBuildUtils {
    enum class Dir {
        FORWARD,
        REVERSE
    }

    companion object {
        private val pageSize = Constants.MAX_COUNT_FORWARD_MAM_QUERY

        private suspend fun getMamQueryBuilder(dir: Dir, queryFromTsMs: Long, jid: String?): MamManager.MamQueryArgs.Builder {
            val mamQueryArgsBuilder = MamManager.MamQueryArgs.builder()
                    .setResultPageSize(pageSize)
            // FORWARD takes results since the timestamp. REVERSE takes results before it and
            // requests the last page, so reading starts nearest the timestamp and moves back
            // through pagePrevious.
            if (dir == Dir.FORWARD) {
                mamQueryArgsBuilder.limitResultsSince(Date(queryFromTsMs))
            } else {
                mamQueryArgsBuilder.limitResultsBefore(Date(queryFromTsMs))
                        .queryLastPage()
            }
            // A null jid leaves the query unfiltered by contact.
            if (jid != null) {
                Log.d("xmpp jid", "jid=$jid")
                mamQueryArgsBuilder.limitResultsToJid(JidCreate.from(jid))
            }
            return mamQueryArgsBuilder
        }


        suspend fun getMamQryWithFirstPage(dir: Dir, tsMs: Long, jid: String?): MamManager.MamQuery {

            val mamManager = MamManager.getInstanceFor(XMPPClient.getInstance().connection)
            val mamQueryArgsBuilder = getMamQueryBuilder(dir, tsMs, jid)
            val query = mamManager.queryArchive(mamQueryArgsBuilder.build())
            return query
        }

        suspend fun loadNextPage(dir: Dir, query: MamManager.MamQuery, jid: String?) {
            // A missing server response is logged and swallowed, so the caller cannot tell it
            // apart from a loaded page. Other exceptions propagate.
            try {
                if (dir == Dir.FORWARD) query.pageNext(pageSize)
                else query.pagePrevious(pageSize)
            } catch (e: SmackException.NoResponseException) {
                FirebaseUtils.logExceptionDebugBuild(e, "$jid expected")
                e.printStackTrace()
            }
        }
    }
}
