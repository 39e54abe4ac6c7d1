/*
 * Checks AcceptableDocumentsFilter. The filter narrows the server's countries and document types
 * by a client's per-country wishes, with a "default" entry for countries the client does not name.
 * It also judges an uploaded document's country and type against a country map. The same
 * three-country server map serves both tests.
 */
package com.sdk.getidlib.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sdk.getidlib.model.entity.countries.Country;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Which countries and document types stay acceptable once the client's wishes meet the server's list. */
public class AcceptableDocumentsFilterTest {

    /**
     * Chosen so that DEU overlaps the client's own DEU entry, FRA overlaps only the default entry,
     * and ITA overlaps nothing.
     */
    private final Map<String, Country> server = Map.of(
            "DEU", new Country("DEU", List.of("id-card", "passport"), null),
            "FRA", new Country("FRA", List.of("passport"), null),
            "ITA", new Country("ITA", List.of("driving-licence"), null));

    @Test
    public void clientListNarrowsTheServerList() {
        AcceptableDocumentsFilter filter = new AcceptableDocumentsFilter();

        Map<String, Country> filtered = filter.filter(server, Map.of(
                "DEU", List.of("passport", "residence-permit", "id-card"),
                "default", List.of("passport")));
        // Two countries stay: ITA's only type, driving-licence, is in neither client list.
        assertEquals(2, filtered.size());
        // client order is kept, types the server lacks are dropped
        assertEquals(List.of("passport", "id-card"), filtered.get("DEU").getDocumentTypes());
        // countries the client does not name use its "default" entry; ITA shares none and goes
        assertEquals(List.of("passport"), filtered.get("FRA").getDocumentTypes());

        // no client wishes, or none in common: the server list as it is
        assertSame(server, filter.filter(server, null));
        // assertSame requires the very same map object, not an equal copy, whenever nothing usable
        // is left to filter by.
        assertSame(server, filter.filter(server, Map.of("DEU", List.of("voter-card"))));
    }

    @Test
    public void uploadedDocumentIsCheckedAgainstTheAcceptableList() {
        AcceptableDocumentsFilter filter = new AcceptableDocumentsFilter();

        assertEquals(UploadedDocument.Conclusion.OK, filter.checkCountryDoc("DEU", DocumentType.ID_CARD, server));
        assertEquals(UploadedDocument.Conclusion.UNACCEPTABLE_DOCUMENT_TYPE,
                filter.checkCountryDoc("FRA", DocumentType.ID_CARD, server));
        assertEquals(UploadedDocument.Conclusion.UNACCEPTABLE_COUNTRY,
                filter.checkCountryDoc("ESP", DocumentType.PASSPORT, server));
        // A null country is reported as an unacceptable document type, not as an unacceptable
        // country.
        assertEquals(UploadedDocument.Conclusion.UNACCEPTABLE_DOCUMENT_TYPE,
                filter.checkCountryDoc(null, DocumentType.PASSPORT, server));
        // An empty acceptable map lets any country and type through, even a country the server map
        // lacks.
        assertEquals(UploadedDocument.Conclusion.OK, filter.checkCountryDoc("ESP", DocumentType.PASSPORT, Map.of()));
    }
}
