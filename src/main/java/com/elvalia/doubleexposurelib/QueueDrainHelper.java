/*
 * Emits queued items to a subscriber until the requested amount runs out, the isCancelled check
 * reports true, or the queue is found empty. It returns true when it stopped through cancellation
 * or onComplete, and false when the request ran out with items still queued. An exception thrown
 * by the cancel check counts as cancelled; Exceptions.throwIfFatal still rethrows fatal errors.
 */
package com.elvalia.doubleexposurelib;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.BooleanSupplier;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;

public final class QueueDrainHelper
{
  public static boolean drainWithRequests(long req,
      Subscriber actual,
      ArrayDeque queue,
      AtomicLong requested,
      BooleanSupplier isCancelled
      ) {
    
    // The top bit of the request value is carried along separately from the count.
    long e = req & Long.MIN_VALUE;
    
    for (;;) {
      
      if (req == e) {
        boolean b;
        try {
          b = isCancelled.getAsBoolean();
        } catch (Throwable ex) {
          b = true;
          Exceptions.throwIfFatal(ex);
        }
        if (b) {
          return true;
        }
        
        if (queue.isEmpty()) {
          actual.onComplete();
          return true;
        }
        
        req = requested.get();
        if (req == e) {
          // The emitted count is subtracted atomically so that requests added meanwhile are kept.
          // For example, with req = 2, after two items e = 2 and requested still 2, which drops
          // requested to 0, and the loop breaks.
          e = requested.addAndGet(-(e & Long.MAX_VALUE));
          if ((e & Long.MAX_VALUE) == 0) {
            break;
          }
          req = e;
          e = req & Long.MIN_VALUE;
        }
      } else {
        boolean b;
        try {
          b = isCancelled.getAsBoolean();
        } catch (Throwable ex) {
          b = true;
          Exceptions.throwIfFatal(ex);
        }
        if (b) {
          return true;
        }
        
        Object v = queue.poll();
        if (v == null) {
          actual.onComplete();
          return true;
        }
        
        actual.onNext(v);
        ++e;
      }
    }
    return false;
  }

}
