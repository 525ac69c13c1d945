/*
 * Groups the individual photo types a driver uploads into the document category each belongs to,
 * so the front and back sides of one document map to the same category. Both constant sets are
 * source-retained string annotations that only mark which strings a parameter or return value may
 * take.
 */
package com.jaldario.taxi.activities.registration.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DocumentTypeMapper {
    @DocumentCategory
    public static String mapDocumentType(@DocumentType String type) {
        // Switching on a null string throws NullPointerException, so the type must be non-null.
        switch(type) {
            case DocumentType.PASSPORT_PHOTO:
                return DocumentCategory.PASSPORT;
            case DocumentType.DRIVER_LICENSE_BACK:
            case DocumentType.DRIVER_LICENSE_FRONT:
                return DocumentCategory.DRIVER_LICENCE;
            case DocumentType.VRC_FRONT:
            case DocumentType.VRC_BACK:
                return DocumentCategory.CAR_GAI_REGISTRATION;
            case DocumentType.TAXI_LICENSE_FRONT:
            case DocumentType.TAXI_LICENSE_BACK:
                return DocumentCategory.TAXI_LICENCE;
            // Any unlisted string falls back to PASSPORT, the same result as PASSPORT_PHOTO.
            default:
                return DocumentCategory.PASSPORT;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DocumentCategory {
        String PASSPORT = "PASSPORT";
        String DRIVER_LICENCE = "DRIVER_LICENCE";
        String CAR_GAI_REGISTRATION = "CAR_GAI_REGISTRATION";
        String TAXI_LICENCE = "TAXI_LICENCE";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DocumentType {
        String PASSPORT_PHOTO = "PASSPORT_PHOTO";
        String DRIVER_LICENSE_FRONT = "DRIVER_LICENSE_FRONT";
        String DRIVER_LICENSE_BACK = "DRIVER_LICENSE_BACK";
        String VRC_FRONT = "VRC_FRONT";
        String VRC_BACK = "VRC_BACK";
        String TAXI_LICENSE_FRONT = "TAXI_LICENSE_FRONT";
        String TAXI_LICENSE_BACK = "TAXI_LICENSE_BACK";
    }
}
