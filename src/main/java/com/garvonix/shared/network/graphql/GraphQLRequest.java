package com.garvonix.shared.network.graphql;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.cache.http.HttpCachePolicy;
import com.apollographql.apollo.exception.ApolloCanceledException;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.apollographql.apollo.exception.ApolloParseException;
import com.garvonix.core.AppWrapper;
import com.garvonix.core.Crash;
import com.garvonix.core.ForceLogout;
import com.garvonix.core.RmdLog;
import com.garvonix.core.SignoutReason;
import com.garvonix.network.ApiErrorCode;
import com.garvonix.network.HttpStatus;
import com.garvonix.network.OnResponseListeners;
import com.garvonix.network.RemindApolloClient;
import com.garvonix.network.RemindGraphQLClient;
import com.garvonix.network.RemindRequestException;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.utils.HandlerUtils;

/**
 * A convenience class meant to wrap GraphQL calls and simplify common usage. If less common usage
 * is required, {@link ApolloExtensionsKt#toRemindApolloCall(Operation, RemindApolloClient)}
 * should likely be used instead.
 */
public class GraphQLRequest<T> {

  protected boolean hasAuth = true;

  /**
   * Requires an authenticated user and has no ready listener.
   */
  public GraphQLRequest(
      RemindApolloClient remindApolloClient,
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onResponseSuccessListener,
      OnResponseListeners.OnResponseFailListener onResponseFailListener
  ) {
    init(remindApolloClient, call, onResponseSuccessListener, null, onResponseFailListener, true);
  }

  /**
   * Logs the given Apollo exception through the given request.
   */
  public static void reportApolloException(GraphQLRequest request, ApolloException exception) {
    request.logApolloException(exception);
  }

  /**
   * Logs the errors of the given response through the given request.
   */
  public static void reportResponseErrors(GraphQLRequest request, Response response) {
    request.logErrors(response);
  }

  /**
   * Anything that is not a Query is cast to Mutation, so other operation kinds fail here. Queries
   * always go to the network and bypass the HTTP cache.
   */
  private ApolloCall<T> createCall(ApolloClient client,
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call) {
    return (
        call instanceof Query
            ? client.query((Query) call).httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
            : client.mutate((Mutation) call));
  }

  private void logApolloException(@NonNull ApolloException e) {
    StringBuilder sb = new StringBuilder();
    sb.append(e.getClass().getSimpleName());
    // Only the HTTP case adds status, message and the raw response's toString(); the response body
    // is not read. An absent raw response adds an empty string.
    if (e instanceof ApolloHttpException) {
      ApolloHttpException ex = (ApolloHttpException) e;
      okhttp3.Response raw = ex.rawResponse();
      String rawBody = raw != null ? raw.toString() : "";
      sb.append(" - ").append(ex.code()).append("; ").append(ex.message()).append("; ").append(
          rawBody);
    } else if (e instanceof ApolloNetworkException) {
      ApolloNetworkException ex = (ApolloNetworkException) e;
      sb.append(" - ").append(ex.getMessage());
    } else if (e instanceof ApolloParseException) {
      ApolloParseException ex = (ApolloParseException) e;
      sb.append(" - ").append(ex.getMessage());
    } else if (e instanceof ApolloCanceledException) {
      ApolloCanceledException ex = (ApolloCanceledException) e;
      sb.append(" - ").append(ex.getMessage());
    } else {
      sb.append("Unknown apollo exception");
    }
    // Logged twice: as readable text at debug level, and as the exception itself.
    RmdLog.debug(sb.toString());
    RmdLog.logException(e);
  }

  private void logErrors(Response<T> response) {
    StringBuilder sb = new StringBuilder();
    sb.append("GraphQL response error: ").append(response.operation().name().name()).append(" - ");

    // Errors are appended back to back with no separator, in the order the response lists them.
    for (com.apollographql.apollo.api.Error error : response.errors()) {
      sb.append(error.toString());
    }
    RmdLog.error(sb.toString());
  }


  /**
   * Each call enqueues a new request, so calling this again on the same object sends the operation
   * again.
   */
  public void init(
      RemindApolloClient remindApolloClient,
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onResponseSuccessListener,
      OnResponseListeners.OnResponseReadyListener<T> onResponseReadyListener,
      OnResponseListeners.OnResponseFailListener onResponseFailListener,
      boolean hasAuth
  ) {
    this.hasAuth = hasAuth;

    // When a request needs auth and no user is signed in, nothing is sent and no listener is ever
    // called, not even the failure listener.
    boolean shouldSkipRequest = (
        hasAuth && !AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated()
    );
    if (shouldSkipRequest) {
      return;
    }

    ApolloExtensionsKt
        .toRemindApolloCall(call, remindApolloClient).enqueue(new ApolloCall.Callback<T>() {
      @Override
      public void onResponse(@NonNull final Response<T> response) {
        // Errors in the response are only logged. The listeners below still run, and data() may be
        // null.
        if (response.hasErrors()) {
          reportResponseErrors(GraphQLRequest.this, response);
        }
        // The ready listener runs on the callback's own thread before the success listener is
        // posted. The two may run concurrently once the post is queued.
        if (onResponseReadyListener != null) {
          onResponseReadyListener.onResponseReady(response.data());
        }
        if (onResponseSuccessListener != null) {
          HandlerUtils.mainThreadHandler().post(
              new Runnable() {
                @Override
                public void run() {
                  onResponseSuccessListener.onResponseSuccess(response.data());
                }
              }
          );
        }
      }

      @Override
      public void onFailure(@NonNull ApolloException e) {
        reportApolloException(GraphQLRequest.this, e);

        // A 401 forces a logout, but the failure listener is still notified afterwards.
        if (e instanceof ApolloHttpException) {
          ApolloHttpException ex = (ApolloHttpException) e;
          if (ex.code() == HttpStatus.Unauthorized.getCode()) {
            AppWrapper.get().postForceLogout(new ForceLogout(
                new SignoutReason.Unauthenticated(ex.message())
            ));
          }
        }

        // Every failure maps to GENERAL_ERROR with the Apollo message. The HTTP status is not
        // carried over. The exception is built once so the posted Runnable can capture it.
        final RemindRequestException exception = new RemindRequestException(
            0,
            ApiErrorCode.GENERAL_ERROR,
            e.getMessage(),
            1
        );

        // Failure listeners always run on the main thread, like the success listener.
        if (onResponseFailListener != null) {
          HandlerUtils.mainThreadHandler().post(
              new Runnable() {
                @Override
                public void run() {
                  onResponseFailListener.onResponseFail(exception);
                }
              }
          );
        } else {
          // Without a failure listener the error is reported as a failed assertion.
          Crash.assertTrue(false, e.getMessage());
        }
      }
    });
  }


  /**
   * Authenticated operation with an additional listener run in the callback's thread.
   *
   * @param remindApolloClient Apollo client instance.
   * @param call GraphQL operation.
   * @param onResponseSuccessListener response handler to run in the UI thread.
   * @param onResponseReadyListener response handler to run in the same thread as that of the
   * {@link ApolloCall.Callback}.
   * @param onResponseFailListener failure handler.
   */
  public GraphQLRequest(
      RemindApolloClient remindApolloClient,
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onResponseSuccessListener,
      OnResponseListeners.OnResponseReadyListener<T> onResponseReadyListener,
      OnResponseListeners.OnResponseFailListener onResponseFailListener
  ) {
    // Authentication is always required here.
    init(
        remindApolloClient,
        call,
        onResponseSuccessListener,
        onResponseReadyListener,
        onResponseFailListener,
        true
    );
  }

  /**
   * Operation that is only made without an authenticated user when {@code hasAuth} is false.
   *
   * @param remindApolloClient Apollo client instance.
   * @param call GraphQL operation.
   * @param onResponseSuccessListener response handler to run in the UI thread.
   * @param onResponseFailListener failure handler.
   * @param hasAuth whether the request requires an authenticated user.
   */
  public GraphQLRequest(
      RemindApolloClient remindApolloClient,
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onResponseSuccessListener,
      OnResponseListeners.OnResponseFailListener onResponseFailListener,
      boolean hasAuth
  ) {
    // No ready listener; the response reaches only the main-thread success listener.
    init(remindApolloClient,
        call,
        onResponseSuccessListener,
        null,
        onResponseFailListener,
        hasAuth
    );
  }

  /**
   * Operation with a listener for a successful response which runs in the same thread as that of
   * the {@link ApolloCall.Callback}.
   *
   * @param remindApolloClient Apollo client instance.
   * @param call GraphQL operation.
   * @param onResponseSuccessListener response handler to run in the UI thread.
   * @param onResponseReadyListener response handler to run in the same thread. {@code null} if
   * response should only be handled in the UI thread.
   * @param onResponseFailListener failure handler.
   * @param hasAuth whether the request requires an authenticated user.
   */
  public GraphQLRequest(
      RemindApolloClient remindApolloClient,
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onResponseSuccessListener,
      OnResponseListeners.OnResponseReadyListener<T> onResponseReadyListener,
      OnResponseListeners.OnResponseFailListener onResponseFailListener, boolean hasAuth
  ) {
    // Passing hasAuth as false sends the request even with no signed-in user.
    init(
        remindApolloClient,
        call,
        onResponseSuccessListener,
        onResponseReadyListener,
        onResponseFailListener,
        hasAuth
    );
  }

  /**
   * The forms below send through the app's client ({@link RemindGraphQLClient}), as it is when the
   * request is made.
   */
  public GraphQLRequest(
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onSuccess,
      OnResponseListeners.OnResponseFailListener onFail
  ) {
    init(call, onSuccess, null, onFail, true);
  }

  public GraphQLRequest(
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onSuccess,
      OnResponseListeners.OnResponseReadyListener<T> onReady,
      OnResponseListeners.OnResponseFailListener onFail
  ) {
    init(call, onSuccess, onReady, onFail, true);
  }

  public GraphQLRequest(
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onSuccess,
      OnResponseListeners.OnResponseFailListener onFail,
      boolean hasAuth
  ) {
    init(call, onSuccess, null, onFail, hasAuth);
  }

  public GraphQLRequest(
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onSuccess,
      OnResponseListeners.OnResponseReadyListener<T> onReady,
      OnResponseListeners.OnResponseFailListener onFail,
      boolean hasAuth
  ) {
    init(call, onSuccess, onReady, onFail, hasAuth);
  }

  /**
   * Sends through the app's client. Subclasses that send another way override this one.
   */
  public void init(
      Operation<? extends Operation.Data, T, ? extends Operation.Variables> call,
      OnResponseListeners.OnResponseSuccessListener<T> onSuccess,
      OnResponseListeners.OnResponseReadyListener<T> onReady,
      OnResponseListeners.OnResponseFailListener onFail,
      boolean hasAuth
  ) {
    init(RemindGraphQLClient.INSTANCE.getApolloClient(), call, onSuccess, onReady, onFail, hasAuth);
  }

}
