package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;
import com.apollographql.apollo.rx2.Rx2Apollo;

import de.zalmebex.stub.graphql.AppBackendStubServer;

import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's GraphQL operations against the stand-in backend, through an Apollo client set up from
 * the app's endpoint setting (Services / ApolloServiceModule) and held like the app holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBackendGraphQlTest {
    private static AppBackendStubServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = AppBackendStubServer.startAndConfigure();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty(AppBackendStubServer.URL_PROPERTY);
    }

    private static ApolloClient client() {
        Service service = Services.forEndpoint(new ApolloServiceModule().getServiceEndpoint());
        CustomTypeAdapter<Long> longAdapter = new CustomTypeAdapter<Long>() {
            @Override
            public Long decode(CustomTypeValue value) {
                return Long.valueOf(String.valueOf(value.value).replaceAll("\\.0+$", ""));
            }

            @Override
            public CustomTypeValue encode(Long value) {
                return new CustomTypeValue.GraphQLNumber(value);
            }
        };
        ApolloClient client = ApolloClient.builder()
                .serverUrl(service.getBaseUrl())
                .okHttpClient(new OkHttpClient())
                .addCustomTypeAdapter(CustomType.LONG, longAdapter)
                .build();
        return new AppBackendClientWrapper(new ApolloClientHolder(client)).getClient();
    }

    @Test
    public void landingPageTeasersOfASite() {
        @SuppressWarnings("unchecked")
        Response<LandingPageTeasersQuery.Data> response = (Response<LandingPageTeasersQuery.Data>) (Response<?>)
                Rx2Apollo.from(client().query(new LandingPageTeasersQuery(1L))).blockingFirst();

        assertFalse(String.valueOf(response.errors()), response.hasErrors());
        List<LandingPageTeasersQuery.LandingPageTeaser> teasers = response.data().landingPageTeasers;
        assertEquals(2, teasers.size());
        LandingPageTeaserFields first = teasers.get(0).fragments.landingPageTeaserFields;
        assertEquals(Long.valueOf(11L), first.id);
        assertEquals("Summer grill days", first.title);
        assertEquals("New", first.badge.title);
        assertNull(teasers.get(1).fragments.landingPageTeaserFields.badge);
        List<String> received = server.getReceivedOperations();
        assertEquals("LandingPageTeasersQuery", received.get(received.size() - 1));
    }

    @Test
    public void createdAddressIsReadBack() {
        CreateOrUpdateAddressMutation mutation = CreateOrUpdateAddressMutation.builder()
                .firstName("Jonas").lastName("Weber").salutation(Gender.MALE).street("Ringstrasse 9")
                .postalCode("80331").city("Muenchen").country("DE").build();
        @SuppressWarnings("unchecked")
        Response<CreateOrUpdateAddressMutation.Data> created = (Response<CreateOrUpdateAddressMutation.Data>) (Response<?>)
                Rx2Apollo.from(client().mutate(mutation)).blockingFirst();
        String id = created.data().createOrUpdateAddress.id();
        assertNotNull(id);

        @SuppressWarnings("unchecked")
        Response<AddressQuery.Data> read = (Response<AddressQuery.Data>) (Response<?>)
                Rx2Apollo.from(client().query(new AddressQuery(id))).blockingFirst();
        AddressFields fields = read.data().getAddress().getFragments().getAddressFields();
        assertEquals("Jonas", fields.getFirstName());
        assertEquals(Gender.MALE, fields.getSalutation());
        assertEquals("Muenchen", fields.getCity());
    }
}
