import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UnlockThresholds
{
    private static boolean unlockAll = true;
    private GameCanvas canvas;
    public static int gameMode, currentScreen = -1;
    
    private int screenState;
    public CareerSlot player;
    private int phase;
    
    private boolean insured=false;
    private int insuranceBet=0;
    private int bet,firstBet,secondBet,nextAction=-1;
    private String[] actionLabels=null;
    private MoveState[] animations=null;
    private int cardWidth;
    private int cardHeight;
    private int singleHandX=160,singleHandY=125,firstHandX=240,firstHandY=125,splitHandX=80,splitHandY=125;
    private int dealerHandX=160,dealerHandY=25;
    private int[] playerHand=null;
    private int playerTotal = 0;
    private int[] splitHand=null;
    private int splitTotal = 0;
    private int[] dealerHand;
    private int dealerTotal = 0;
    
    private int tableIndex = 0;
    private static int[][] venueAvatars = {{5,0},{4,0},{2,0},{3,5},{1,4},{6,4}};
    private static String[] prizeNames = null;
    private static String[] tableNames;
    private static int[] tableIds;
    private int[] deckSizes = {2,2,4,4,6,6};
    public static final int[] unlockThresholds={0, 70000, 100000, 175000, 350000, 1000000};
    private int[][] betLimits = {{50,5000},{50,10000},{500,10000},{1000,40000},{5000,50000},{10000,100000}};
    
    private int shoeIndex = 0;
    private byte[] freshDeck;
    private byte[] drawCounts;
    
    private static int[] shoe;
    private TiledImage tableBackground;
    private TiledImage betPanel;
    private TiledImage[] betArrows;
    private TiledImage[] numberImages;
    private TiledImage currentCardBack = null;
    private TiledImage[] cardBacks;
    private TiledImage cardFace;
    private TiledImage transparentCard;
    private TiledImage cardTypeIcon1,cardTypeIcon3,cardTypeIcon0,cardTypeIcon2;
    
    private String[] winMessages = null;
    private String[] pushMessages = null;
    private String[] loseMessages = null;
    
    private TiledImage mapBackground;
    private TiledImage[] mapIcons;
    private TiledImage[] smallIcons;
    private TiledImage mapMarker;
    
    private TiledImage casinoBackground;
    private int unlockedCount=0;
    
    private int betPanelHalfWidth;
    private static int betPanelX,betPanelY,betPanelWidth,betPanelHeight;

    private boolean shuffling = false;
    private int[] choices=null;
    private int choiceIndex=0;
    private int returnPhase=-1;
    private boolean menuDirty=false;
    private StringBuffer betText=null;
    private int arrowUpTimer=0,arrowDownTimer=0;
    private int[] betRange = {50,50000};
    private int betStep = 50;
    private int minBetStep = 3;
    private int handResult=0;
    private boolean messageVisible=false;
    private int lastMessageIndex=-1;
    private String[] popupLines=null;
    private int popupKind=-1;
    private int[] returnChoices=null;
    private int returnChoiceIndex=-1;
    
    private int timer=0;
    private int highlightColor=0;
    private int highlightStep = 0;
    private int handState;
    private boolean pairAvailable = false;
    private int hiddenCard = 99;
    private int actionStep = 0;
    private int pendingSplitCard = -1;
    private int pendingHandCard = -1;
    
    private Image handImage = null;
    private Image splitHandImage = null;
    private Image dealerImage = null;
    private Graphics handGraphics = null;
    private Graphics splitHandGraphics = null;
    private Graphics dealerGraphics = null;
    private int handImageWidth = 0;
    private int splitHandImageWidth = 0;
    private int dealerImageWidth = 0;
    private int cardSpacing;
    
    private String[] messageLines = null;
    private int messageScroll=0;
    private int visibleMessageLines=0;
    private int lineSpacing = 2;
    private int messageIconIndex = 0;
    private int screenOffsetY = 0;
    private String[] resultLines = null;
    private int popupScroll=0;
    private int popupVisibleCount = 3;
    
    private int arrowSlide = 0;

    public UnlockThresholds(GameCanvas gameCanvas, int mode, CareerSlot careerSlot) {
        canvas = gameCanvas;
        gameMode = mode;
        screenState = mode;
        player = careerSlot;
        tableNames = new String[6];
        tableIds = new int[6];
        tableNames[0] = Main.get(Main.VENUE_HOME);
        tableNames[1] = Main.get(Main.VENUE_BANK);
        tableIds[0] = 5;
        tableIds[1] = 4;
        tableIds[2] = 3;
        tableIds[3] = 2;
        tableIds[4] = 1;
        tableIds[5] = 0;
        
        for (int i = 0; i < tableNames.length-2; i++) {
            tableNames[i+2] = Main.get(Main.VENUE_1 + i);
        }
        
        actionLabels = new String[22];
        actionLabels[0]=Main.get(Main.DEAL_ACTION_TEXT);
        actionLabels[1]=Main.get(Main.HIT_ACTION_TEXT);
        actionLabels[2]=Main.get(Main.STAND_ACTION_TEXT);
        actionLabels[3]=Main.get(Main.DOUBLE_ACTION_TEXT);
        actionLabels[4]=Main.get(Main.SPLIT_ACTION_TEXT);
        actionLabels[5]=Main.get(Main.INSURE_ACTION_TEXT);
        actionLabels[6]="";
        actionLabels[7]=Main.get(Main.CONTINUE_ACTION_TEXT);
        actionLabels[8]=Main.get(Main.BORROW_ACTION_TEXT);
        actionLabels[9]=Main.get(Main.PAYBACK_ACTION_TEXT);
        actionLabels[10]=Main.get(Main.START_GAME_ACTION_TEXT);
        actionLabels[11]=Main.get(Main.START_TOURNAMENT_ACTION_TEXT);
        actionLabels[12]=Main.get(Main.DELETE_MESSAGE_ACTION_TEXT);
        actionLabels[13]=Main.get(Main.NEXT_MESSAGE_ACTION_TEXT);
        actionLabels[14]=Main.get(Main.BACK_ACTION_TEXT);
        actionLabels[15]=Main.get(Main.BACK_TO_MAP_ACTION_TEXT);
        actionLabels[16]=Main.get(Main.HIT_ACTION_TEXT);
        actionLabels[17]=Main.get(Main.DEAL_ACTION_TEXT);
        actionLabels[18]=Main.get(Main.BACK);
        actionLabels[19]=Main.get(Main.SPLIT_ACTION_TEXT);
        actionLabels[20]=Main.get(Main.YES_TEXT);
        actionLabels[21]=Main.get(Main.NO_TEXT);
        
        UnlockThresholds.prizeNames = new String[4];
        UnlockThresholds.prizeNames[2] = Main.get(Main.PRIZE_CAR);
        UnlockThresholds.prizeNames[0] = Main.get(Main.PRIZE_CAR);
        UnlockThresholds.prizeNames[3] = Main.get(Main.PRIZE_HOUSE);
        UnlockThresholds.prizeNames[1] = Main.get(Main.PRIZE_CRUISE);
        freshDeck = new byte[52];
        for (byte i = 51; i >= 0; i--) {
            freshDeck[i] = i;
        }

        switch (gameMode) {
            case 0:
                loadImages();
                
                screenOffsetY = GameCanvas.headerBar.height;
                shuffleShoe();
                bet = betRange[0];
                firstBet = 0;
                secondBet = 0;
                shoeIndex = 0;
                player.progress = 50000;
                menuDirty = false;
                popupKind = Main.WELCOME_INGAME;
                phase = 17;
                returnPhase = 0;
                returnChoiceIndex = 0;
                returnChoices = null;
                break;
            case 1:
                loadImages();
                
                screenOffsetY = GameCanvas.headerBar.height;
                
                this.setScreen(8);
                GameCanvas.initCareer();
                if (this.player.records != null) {
                    this.unlockedCount = 0;
                    for (int j = 0; j < this.player.records.length; ++j) {
                        if (this.player.records[j][2] != 0) {
                            ++this.unlockedCount;
                        }
                    }
                    break;
                }
                break;
        }
        
        singleHandX=159;
        singleHandY=GameCanvas.contentBottom-cardHeight-3-GameCanvas.font.getHeight();
        firstHandX=239;
        firstHandY=singleHandY;
        splitHandX=79;
        splitHandY=singleHandY;
        dealerHandX=159;
        dealerHandY=25;
        
        while (dealerHandY+cardHeight+GameCanvas.lineHeight>=singleHandY) {
            --dealerHandY;
        }
        while (dealerHandY<screenOffsetY+1) {
            ++dealerHandY;
        }
    }

    public final void unloadScreen(int screenIndex) {
        
        switch (screenIndex) {
            default:
                break;
            case 8:
                mapBackground = null;
                mapIcons = null;
                smallIcons = null;
                break;
            case 10:
                casinoBackground = null;
                GameCanvas.avatars = null;
                break;
            case 12:
                splitHandGraphics = null;
                splitHandImage = null;
                handGraphics = null;
                handImage = null;
                dealerGraphics = null;
                dealerImage = null;
                tableBackground = null;
                betPanel = null;
                betArrows = null;
                numberImages = null;
                cardBacks = null;
                currentCardBack = null;
                cardFace = null;
                transparentCard = null;
                cardTypeIcon0 = null;
                cardTypeIcon1 = null;
                cardTypeIcon2 = null;
                cardTypeIcon3 = null;
                break;
        }
    }

    public final void loadScreen(int screenIndex) {
        
        switch (screenIndex) {
            default:
                break;
            case 8:
                mapBackground = new TiledImage("map.png");
                mapIcons = new TiledImage("mapicons.png").splitIntoColumns(6);
                mapMarker = new TiledImage("marker.png");
                smallIcons = new TiledImage("smallicons.png").splitIntoColumns(3);
                break;
            case 10:
                switch (tableIds[tableIndex]) {
                    case 0:
                        casinoBackground = new TiledImage("casino_bg4.png");
                        break;
                    case 1:
                        casinoBackground = new TiledImage("casino_bg6.png");
                        break;
                    case 5:
                        casinoBackground = new TiledImage("casino_bg3.png");
                        break;
                    case 4:
                        casinoBackground = new TiledImage("casino_bg5.png");
                        break;
                    case 3:
                        casinoBackground = new TiledImage("casino_bg.png");
                        break;
                    case 2:
                        casinoBackground = new TiledImage("casino_bg2.png");
                        break;
                }
                
                if (GameCanvas.avatars == null) {
                    GameCanvas.avatars = new TiledImage("avatars.png").splitIntoColumns(7);
                    GameCanvas.avatarWidth = GameCanvas.avatars[0].width;
                }
                
                GameCanvas.onImagesLoaded();
                break;
            case 12:
                this.loadImages();
                
                if (currentCardBack == null) {
                    if (gameMode == 0 || tableIndex == 3 || tableIndex == 2) {
                        currentCardBack = cardBacks[0];
                    } else if (tableIndex == 5) {
                        currentCardBack = cardBacks[1];
                    } else if (tableIndex == 0) {
                        currentCardBack = cardBacks[2];
                    }
                }
                
                renderHand(2);
                renderHand(0);
                renderHand(1);
                break;
        }
    }

    public final void setScreen(int screenIndex) {
        
        canvas.beginLoading();
        
        unloadScreen(currentScreen);
        loadScreen(screenIndex);
        messageLines = null;
        
        System.gc();
        
        currentScreen = screenIndex;
        
        canvas.endLoading();
    }

    private void loadImages() {
        
        try {
                        
            popupVisibleCount = (60 - (GameCanvas.borderWidth+2<<1))/(GameCanvas.lineHeight+canvas.lineGap);
            
            if (betPanel == null) {
                betPanel = new TiledImage("betpanel.png");
                betPanelWidth = betPanel.width;
                betPanelHeight = betPanel.height;
                betPanelY = 120 - betPanelHeight;
                betPanelX = 320 - betPanelWidth;
            }
            
            if (betArrows == null) {
                betArrows = new TiledImage("bet_arrows.png").splitIntoColumns(6);
            }
            
            if (tableBackground == null) {
                tableBackground = new TiledImage("board.png");
            }

            if (cardBacks == null) {
                currentCardBack = new TiledImage("cardBack.png");
                cardBacks = currentCardBack.splitIntoColumns(3);
                cardWidth = cardBacks[0].width;
                cardHeight = cardBacks[0].height;
                currentCardBack = gameMode == 0 ? cardBacks[0] : null;
            }

            if (cardFace == null) {
                cardFace = new TiledImage("cardFront.png");
            }

            if (cardTypeIcon0 == null) {
                cardTypeIcon0 = new TiledImage("cardtype.png");
                final int iconWidth = cardTypeIcon0.width >> 2;
                final TiledImage[] splitByWidth = cardTypeIcon0.splitByWidth(iconWidth);
                cardTypeIcon0 = splitByWidth[0];
                cardTypeIcon1 = splitByWidth[1];
                cardTypeIcon2 = splitByWidth[2];
                cardTypeIcon3 = splitByWidth[3];
            }

            if (numberImages == null) {
                final TiledImage tiledImage = new TiledImage("numbers_cards.png");
                final int width = tiledImage.width / 14;
                numberImages = tiledImage.splitByWidth(width);
            }
            
            if (transparentCard == null) {
                transparentCard = new TiledImage("transCard.png");
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        
        winMessages = new String[6];
        loseMessages = new String[6];
        pushMessages = new String[6];
        for (int i = 0; i < 6; i++) {
            winMessages[i] = Main.get(Main.FEEDBACK_POSITIVE_1 + i);
        }
        for (int i = 0; i < 6; i++) {
            loseMessages[i] = Main.get(Main.FEEDBACK_NEGATIVE_1 + i);
        }
        for (int i = 0; i < 6; i++) {
            pushMessages[i] = Main.get(Main.FEEDBACK_NEUTRAL_1 + i);
        }
        
        betPanelHalfWidth = betPanel.width >> 1;
        
        GameCanvas.onImagesLoaded();
    }

    private void shuffleShoe() {
        
        shuffling = true;
        int decks = deckSizes[tableIndex];
        UnlockThresholds.shoe = new int[decks * 52];
        drawCounts = new byte[52];
        for (byte b = 51; b >= 0; b--) {
            drawCounts[b] = 0;
        }
        for (int i = UnlockThresholds.shoe.length - 1; i >= 0; i--) {
            int card;
            for (card = GameCanvas.randomInt(52); drawCounts[card] >= decks; card = GameCanvas.randomInt(52)) {
            }
            ++drawCounts[card];
            UnlockThresholds.shoe[i] = card;
        }
        shoeIndex = 0;
        shuffling = false;
    }

    private int remainingCards() {
        return UnlockThresholds.shoe.length - shoeIndex;
    }

    private void dealTo(int whichHand)
    {
      if (this.remainingCards() <= 0)
      {
        this.shuffleShoe();
      }
      if (this.shuffling)
      {
        return;
      }
      int[] handArray = null;
      switch (whichHand)
      {
        default: 
          break;
        case 0: 
          handArray = this.playerHand;
          break;
        case 1: 
          handArray = this.splitHand;
          break;
        case 2: 
          handArray = this.dealerHand;
          break;
      }
      if (handArray != null) {
        if (handArray[(handArray.length - 1)] == -66)
        {
          handArray[(handArray.length - 1)] = UnlockThresholds.shoe[(shoeIndex++)];
        }
        else
        {
          int[] grownHand = new int[handArray.length + 1];
          System.arraycopy(handArray, 0, grownHand, 0, handArray.length);
          grownHand[handArray.length] = UnlockThresholds.shoe[(shoeIndex++)];
          handArray = grownHand;
        }
      }
      switch (whichHand)
      {
        default: 
          break;
        case 0: 
          playerHand = handArray;
          break;
        case 1: 
          splitHand = handArray;
          break;
        case 2: 
          dealerHand = handArray;
          break;
      }
    }

    private int nextCard()
    {
      if (remainingCards() <= 0) {
        shuffleShoe();
      }
      return UnlockThresholds.shoe[(shoeIndex++)];
    }

    private void renderHand(int whichHand)
    {
      int startX = 0;
      int compositeWidth = 0;
      int[] cardList = null;
      Graphics targetGfx = null;
      int originX = 0;
      int originY = 0;
      switch (whichHand)
      {
        default: 
          break;
        case 0: 
          if (playerHand != null)
          {
            int cardCount = playerHand.length;
            computeCardSpacing(cardCount);
            if (handImage == null)
            {
              handImage = createHandImage();
              handGraphics = handImage.getGraphics();
            }
            cardList = playerHand;
            targetGfx = handGraphics;
            
            originX = (splitHand == null ? -singleHandX : -firstHandX) + (handImage.getWidth() >> 1);
            originY = splitHand == null ? -singleHandY : -firstHandY;
            
            compositeWidth = cardWidth + (cardCount - 1) * cardSpacing;
            handImageWidth = compositeWidth;
          }
          break;
        case 1: 
          if (splitHand != null)
          {
            int cardCount = splitHand.length;
            computeCardSpacing(cardCount);
            if (splitHandImage == null)
            {
              splitHandImage = createHandImage();
              splitHandGraphics = splitHandImage.getGraphics();
            }
            cardList = splitHand;
            targetGfx = splitHandGraphics;
            originX = -splitHandX + (splitHandImage.getWidth() >> 1);
            originY = -splitHandY;
            compositeWidth = cardWidth + (cardCount - 1) * cardSpacing;
            splitHandImageWidth = compositeWidth;
          }
          break;
        case 2: 
          if (dealerHand != null)
          {
            int cardCount = dealerHand.length;
            computeCardSpacing(cardCount);
            if (dealerImage == null)
            {
              dealerImage = createHandImage();
              dealerGraphics = dealerImage.getGraphics();
            }
            cardList = dealerHand;
            targetGfx = dealerGraphics;
            originX = -dealerHandX + (dealerImage.getWidth() >> 1);
            originY = -dealerHandY;
            compositeWidth = cardWidth + (cardCount - 1) * cardSpacing;
            dealerImageWidth = compositeWidth;
          }
          break;
      }
      if (targetGfx != null)
      {
        tableBackground.drawAt(targetGfx, originX, originY + screenOffsetY);
        startX = (targetGfx.getClipWidth() >> 1) - (compositeWidth >> 1);
        if (startX < 0) {
          startX = 0;
        }
        for (int i = 0; i < cardList.length; i++) {
          drawCardFace(targetGfx, cardList[i], startX + cardSpacing * i);
        }
      }
    }

    private void computeCardSpacing(int nCards)
    {
      cardSpacing = 14;
      if (cardWidth + cardSpacing * (nCards - 1) > 160) {
        do
        {
          if (cardWidth + cardSpacing * (nCards - 1) <= 160) {
            break;
          }
          cardSpacing -= 1;
        } while (cardSpacing != 3);
      }
    }

    private static int[] appendInt(int[] array, int value)
    {
        if (array != null) {
            final int[] newArray = new int[array.length + 1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = value;
            return newArray;
        }
        return new int[] { value };
    }
    
    private static MoveState[] appendAnim(MoveState[] array, MoveState move) {
        if (array != null) {
            final MoveState[] newArray = new MoveState[array.length + 1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = move;
            return newArray;
        }
        return new MoveState[] { move };
    }
    
    public static String[][] appendRow(String[][] array, String[] newRow)
    {
        if (array != null) {
            final String[][] newArray = new String[array.length + 1][1];
            System.arraycopy(array, 0, newArray, 0, array.length);
            newArray[array.length] = newRow;
            return newArray;
        }
        return new String[][] { newRow };
    }
    
    public static String[][] removeRow(String[][] array)
    {
        if (array != null && array.length > 1) {
            final String[][] newArray = new String[array.length - 1][1];
            System.arraycopy(array, 0, newArray, 0, array.length - 1);
            return newArray;
        }
        return null;
    }
    
    // 99 is a face-down card and -66 an empty slot; both are skipped
    private static int handValue(int[] cards)
    {
        if (cards == null) {
            return 0;
        }
        int total = 0;
        int aces = 0;
        for (int i = 0; i < cards.length; ++i) {
            if (cards[i] != 99 && cards[i] != -66) {
                int rank = cards[i] % 13;
                if (rank == 12) {
                    ++aces;
                    ++total;
                }
                else {
                    total += ((rank < 9) ? (rank + 2) : 10);
                }
            }
        }
        for (int i = 0; i < aces; ++i) {
            total += ((total < 12) ? 10 : 0);
        }
        return total;
    }
    
    private static int cardRankChar(int value) {
        switch (value % 13) {
            case 8:
            case 9:
            case 10:
            case 11: {
                return 10;
            }
            case 12: {
                return 11;
            }
            default: {
                return 48 + (value % 13 + 2);
            }
        }
    }

    public final void update(int keys) {

        if ((gameMode == 1 && currentScreen == 12 && menuDirty && (phase == 0 || phase == 7)) || !AppCanvas.consumeKeyBit((byte)6, true)) {
            if (this.animations != null) {
                final UnlockThresholds slotMachine = this;
                int finishedCount = 0;
                if (slotMachine.animations != null) {
                    for (int i = 0; i < slotMachine.animations.length; ++i) {
                        if (slotMachine.animations[i] != null) {
                            MoveState move = slotMachine.animations[i];
                            if (!move.finished) {
                                move.fixedX += move.velocityX;
                                if ((move.velocityX < 0 && move.fixedX < move.targetX) || (move.velocityX > 0 && move.fixedX > move.targetX)) {
                                    move.fixedX = move.targetX;
                                }
                                move.fixedY += move.velocityY;
                                if ((move.velocityY < 0 && move.fixedY < move.targetY) || (move.velocityY > 0 && move.fixedY > move.targetY)) {
                                    move.fixedY = move.targetY;
                                }
                                if (move.fixedX == move.targetX && move.fixedY == move.targetY) {
                                    move.finished = true;
                                }
                                move.tileX = move.fixedX >> 10;
                                move.tileY = move.fixedY >> 10;
                                ++move.frameIndex;
                            }
                            if (move.finished) {
                                ++finishedCount;
                            }
                        }
                    }
                    if (finishedCount == slotMachine.animations.length) {
                        slotMachine.animations = null;
                        switch (slotMachine.nextAction) {
                            default: {
                                slotMachine.runAction(slotMachine.nextAction);
                                return;
                            }
                            case -1: {
                                return;
                            }
                        }
                    }
                }
                return;
            }
            switch (screenState) {
                case 0: {
                    handleInput(keys);
                    break;
                }
                case 1: {
                    final UnlockThresholds slotMachine10 = this;
                    if (choices != null && currentScreen != 12 && currentScreen != 8) {
                        if (!AppCanvas.consumeKeyBit((byte)2, true) && !AppCanvas.consumeKeyBit((byte)13, true)) {
                            if (AppCanvas.consumeKeyBit((byte)3, true) || AppCanvas.consumeKeyBit((byte)15, true)) {
                                ++slotMachine10.choiceIndex;
                                if (slotMachine10.choiceIndex >= choices.length) {
                                    slotMachine10.choiceIndex = 0;
                                }
                            }
                        }
                        else {
                            --slotMachine10.choiceIndex;
                            if (slotMachine10.choiceIndex < 0) {
                                slotMachine10.choiceIndex = choices.length - 1;
                            }
                        }
                    }
                    switch (currentScreen) {
                        default: {
                            break;
                        }
                        case 8: {
                            final UnlockThresholds slotMachine11 = slotMachine10;
                            if (AppCanvas.consumeKeyBit((byte)2, true) || AppCanvas.consumeKeyBit((byte)13, true)) {
                                --slotMachine11.tableIndex;
                                if (slotMachine11.tableIndex < 0) {
                                    slotMachine11.tableIndex = UnlockThresholds.tableIds.length - 1;
                                }
                            }
                            else if (AppCanvas.consumeKeyBit((byte)3, true) || AppCanvas.consumeKeyBit((byte)15, true)) {
                                ++slotMachine11.tableIndex;
                                if (slotMachine11.tableIndex >= UnlockThresholds.tableIds.length) {
                                    slotMachine11.tableIndex = 0;
                                }
                            }
                            if (AppCanvas.consumeKeyBit((byte)4, true) || AppCanvas.consumeKeyBit((byte)14, true) || AppCanvas.consumeKeyBit((byte)5, true)) {
                                slotMachine11.canvas.menuDirty = false;
                                if (slotMachine11.player.unlocked[slotMachine11.tableIndex]) {
                                    slotMachine11.setScreen(10);
                                    GameCanvas.changeState((byte)1);
                                    choices = null;
                                    return;
                                }
                                return;
                            }
                            else {
                                return;
                            }
                        }
                        case 10: {
                            final UnlockThresholds slotMachine12 = slotMachine10;
                            if (slotMachine10.messageLines == null) {
                                slotMachine12.messageIconIndex = (slotMachine12.player.money == UnlockThresholds.venueAvatars[UnlockThresholds.tableIds[slotMachine12.tableIndex]][0]) ? UnlockThresholds.venueAvatars[UnlockThresholds.tableIds[slotMachine12.tableIndex]][1] : UnlockThresholds.venueAvatars[UnlockThresholds.tableIds[slotMachine12.tableIndex]][0];
                                if (!slotMachine12.player.unlocked[slotMachine12.tableIndex] && !UnlockThresholds.unlockAll) {
                                    slotMachine12.setMessage(slotMachine12.messageIconIndex, 23);
                                }
                                else {
                                    slotMachine12.setMessage(slotMachine12.messageIconIndex, 7);
                                }
                            }
                            if (AppCanvas.consumeKeyBit((byte)1, true) || AppCanvas.consumeKeyBit((byte)17, true)) {
                                if (slotMachine12.messageScroll + slotMachine12.visibleMessageLines < slotMachine12.messageLines.length) {
                                    ++slotMachine12.messageScroll;
                                }
                            }
                            else if (AppCanvas.consumeKeyBit((byte)0, true) || AppCanvas.consumeKeyBit((byte)11, true)) {
                                if (slotMachine12.messageScroll > 0) {
                                    --slotMachine12.messageScroll;
                                }
                            }
                            else if (AppCanvas.consumeKeyBit((byte)4, true) || AppCanvas.consumeKeyBit((byte)14, true) || AppCanvas.consumeKeyBit((byte)5, true)) {
                                slotMachine12.canvas.menuDirty = false;
                                if (slotMachine12.player.unlocked[slotMachine12.tableIndex] || UnlockThresholds.unlockAll) {
                                    slotMachine12.shuffleShoe();
                                    slotMachine12.messageLines = null;
                                    slotMachine12.firstBet = 0;
                                    slotMachine12.secondBet = 0;
                                    slotMachine12.playerHand = null;
                                    slotMachine12.splitHand = null;
                                    slotMachine12.dealerHand = null;
                                    slotMachine12.popupScroll = 0;
                                    slotMachine12.shoeIndex = 0;
                                    slotMachine12.betRange = slotMachine12.betLimits[slotMachine12.tableIndex];
                                    slotMachine12.bet = slotMachine12.betRange[0];
                                    slotMachine12.updateBetText();
                                    slotMachine12.menuDirty = false;
                                    slotMachine12.popupKind = Main.WELCOME_INGAME;
                                    slotMachine12.phase = 17;
                                    if (slotMachine12.player.progress != 0 && slotMachine12.player.progress >= slotMachine12.betRange[0]) {
                                        slotMachine12.returnPhase = 0;
                                    }
                                    else {
                                        slotMachine12.returnPhase = 7;
                                    }
                                    slotMachine12.returnChoiceIndex = 0;
                                    slotMachine12.returnChoices = null;
                                    slotMachine12.setScreen(12);
                                    return;
                                }
                                slotMachine12.setScreen(8);
                                choices = null;
                                slotMachine12.messageLines = null;
                                return;
                            }
                            else {
                                return;
                            }
                            break;
                        }
                        case 12: {
                            slotMachine10.handleInput(keys);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        else {
            if (screenState == 0) {
                canvas.openQuickGameMenu();
            }
            else {
                canvas.openCareerMenu();
            }
            canvas.softKeyPressed = false;
        }
    }

    public final void paint(Graphics graphics) {

        switch (screenState) {
            case 0:
                paintTable(graphics);
                break;
            case 1:
                Graphics g = graphics;
                UnlockThresholds slotMachine = this;
                switch (currentScreen) {
                    case 8: {
                        g.setClip(0, 0, 320, 240);
                        mapBackground.drawAt(g, 0, slotMachine.screenOffsetY);
                        TiledImage mapIcon = null;
                        for (int iter = 0; iter < tableIds.length; iter++) {
                            if (tableIds[iter] == 1) {
                                mapIcon = mapIcons[0];
                            } else if (tableIds[iter] == 3) {
                                mapIcon = mapIcons[4];
                            } else if (tableIds[iter] == 2) {
                                mapIcon = mapIcons[5];
                            } else if (tableIds[iter] == 5) {
                                mapIcon = mapIcons[1];
                            } else if (tableIds[iter] == 0) {
                                mapIcon = mapIcons[2];
                            } else if (tableIds[iter] == 4) {
                                mapIcon = mapIcons[3];
                            }
                            mapIcon.drawAnchored(g, GameCanvas.mapPositions[iter][0], GameCanvas.mapPositions[iter][1], 3);
                            if (slotMachine.tableIndex == iter) {
                                slotMachine.mapMarker.drawAnchored(g, GameCanvas.mapPositions[iter][0], GameCanvas.mapPositions[iter][1], 3);
                            }
                            if (!slotMachine.player.unlocked[iter]) {
                                slotMachine.smallIcons[1].drawAt(g, GameCanvas.mapPositions[iter][0], GameCanvas.mapPositions[iter][1]);
                            }
                        }
                        slotMachine.canvas.drawActionBar(g, tableNames[slotMachine.tableIndex], true, slotMachine.tableIndex, tableIds.length);
                        break;
                    }
                    case 12: {
                        slotMachine.paintTable(g);
                        break;
                    }
                    case 10: {
                        g.setClip(0, 0, 320, 240);
                        if (slotMachine.casinoBackground == null) {
                            break;
                        }
                        slotMachine.casinoBackground.drawAt(g, 0, 240 - slotMachine.casinoBackground.height);
                        if (slotMachine.messageLines != null) {
                            final String[] messageLines = slotMachine.messageLines;
                            g.setColor(15792121);
                            g.fillRect(10, 80, 300, 80);
                            for (int k = 0; k < slotMachine.visibleMessageLines; ++k) {
                                GameCanvas.font.drawString(g, 12 + GameCanvas.avatars[slotMachine.messageIconIndex].width + 2, 81 + k * (slotMachine.lineSpacing + GameCanvas.lineHeight), messageLines[slotMachine.messageScroll + k], 4);
                                if (slotMachine.messageScroll + k + 1 >= messageLines.length) {
                                    break;
                                }
                            }
                            GameCanvas.avatars[slotMachine.messageIconIndex].drawAt(g, 12, 83);
                            if (slotMachine.messageLines.length > slotMachine.visibleMessageLines && slotMachine.messageScroll + slotMachine.visibleMessageLines < messageLines.length) {
                                GameCanvas.scrollArrows[0].drawAnchored(g, 160, 163, 17);
                            }
                            if (slotMachine.messageScroll > 0) {
                                GameCanvas.scrollArrows[1].drawAnchored(g, 160, 79, 33);
                            }
                        }
                        slotMachine.canvas.drawActionBar(g, tableNames[slotMachine.tableIndex], false, 0, 1);
                        break;
                    }
                }
                break;
        }
        
        if (animations != null) {
            for (int i = 0; i < animations.length; i++) {
                if (animations[i] != null) {
                    animations[i].frames[0].drawAt(graphics, animations[i].tileX, animations[i].tileY);
                }
            }
        }
        
        switch (screenState) {
            case 0:
                GameCanvas.headerBar.drawAt(graphics, 0, 0);
                GameCanvas.font.drawString(graphics, 2, 2, new StringBuffer().append(Main.get(Main.CREDITS_LABEL)).append(": ").append(formatMoney(player.progress)).toString(), 0);
                break;

            case 1:
                GameCanvas.headerBar.drawAt(graphics, 0, 0);
                GameCanvas.font.drawString(graphics, 2, 2, new StringBuffer().append(Main.get(Main.CREDITS_LABEL)).append(": ").append(formatMoney(player.progress)).toString(), 0);
                break;
        }
        
        GameCanvas.paintNotices(graphics);
        GameCanvas.paintOverlay(graphics);
    }

    public static String formatMoney(int amount) {
        final StringBuffer buffer = new StringBuffer(10);
        buffer.append(String.valueOf(amount / 100)).append(".");
        final int cents = amount % 100;
        buffer.append((cents < 10) ? "0" : "").append(cents);
        return buffer.toString();
    }

    private void handleInput(int keys) {
        
        final boolean rskpressed = AppCanvas.consumeKeyBit((byte)6, true);
        if (choices != null) {
            if (AppCanvas.consumeKeyBit((byte)3, true) || AppCanvas.consumeKeyBit((byte)15, true)) {
                ++choiceIndex;
                if (choiceIndex >= choices.length) {
                    choiceIndex = 0;
                }
            } else if (AppCanvas.consumeKeyBit((byte)2, true) || AppCanvas.consumeKeyBit((byte)13, true)) {
                --choiceIndex;
                if (choiceIndex < 0) {
                    choiceIndex = choices.length - 1;
                }
            } else if (menuDirty && rskpressed) {
                    if (gameMode == 1 && (phase == 0 || phase == 7)) {
                        choices = null;
                        betText = null;
                        setScreen(8);
                        choices = null;
                        return;
                    }
            } else if (menuDirty && AppCanvas.consumeKeyBit((byte)8, false)) {
                returnPhase = phase;
                phase = 17;
                menuDirty = false;
                returnChoices = choices;
                choices = null;
                returnChoiceIndex = choiceIndex;
                choiceIndex = 0;
                popupScroll = 0;
            }
        }
        if (currentCardBack == null) {
            if (tableIndex == 5) {
                currentCardBack = cardBacks[1];
            } else if (tableIndex == 0) {
                currentCardBack = cardBacks[2];
            } else {
                currentCardBack = cardBacks[0];
            }
        }
        switch (phase) {
            case 0: {
                final UnlockThresholds slotMachine = this;
                if (choices == null) {
                    slotMachine.choices = new int[1];
                    slotMachine.choices[0] = 0;
                    slotMachine.choiceIndex = 0;
                    slotMachine.menuDirty = true;
                    slotMachine.popupKind = Main.HELP_BET;
                    break;
                }
                int oldBet = slotMachine.player.progress;
                if (slotMachine.bet > oldBet) {
                    slotMachine.bet = oldBet;
                }
                oldBet = slotMachine.bet;
                if (AppCanvas.consumeKeyBit((byte)0, false) || AppCanvas.consumeKeyBit((byte)11, false)) {
                    if (AppCanvas.pressCount > 5) {
                        slotMachine.betStep += 50;
                        if (slotMachine.betStep > 1000) {
                            slotMachine.betStep = 1000;
                        }
                    } else if (slotMachine.betStep != 50) {
                        slotMachine.betStep = 50;
                    }
                } else if (AppCanvas.consumeKeyBit((byte)1, false) || AppCanvas.consumeKeyBit((byte)17, false)) {
                    if (AppCanvas.pressCount > 5) {
                        slotMachine.betStep += 50;
                        if (slotMachine.betStep > 1000) {
                            slotMachine.betStep = 1000;
                        }
                    } else if (slotMachine.minBetStep != 50) {
                        slotMachine.betStep = 50;
                    }
                } else if (slotMachine.betStep != 50) {
                    slotMachine.betStep = 50;
                }
                if (AppCanvas.consumeKeyBit((byte)4, true) || AppCanvas.consumeKeyBit((byte)14, true) || AppCanvas.consumeKeyBit((byte)5, true)) {
                    slotMachine.menuDirty = false;
                    canvas.menuDirty = false;
                    slotMachine.runAction(slotMachine.choices[slotMachine.choiceIndex]);
                } else {
                    if (AppCanvas.consumeKeyBit((byte)0, false) || AppCanvas.consumeKeyBit((byte)11, false)) {
                        slotMachine.adjustBet(true);
                        slotMachine.arrowUpTimer = 5;
                    } else if (AppCanvas.consumeKeyBit((byte)1, false) || AppCanvas.consumeKeyBit((byte)17, false)) {
                        slotMachine.adjustBet(false);
                        slotMachine.arrowDownTimer = 5;
                    }
                }
                if (oldBet != slotMachine.bet || slotMachine.betText == null) {
                    slotMachine.updateBetText();
                    break;
                }
                break;
            }
            case 1: {
                final UnlockThresholds slotMachine = this;
                if (choices == null && (slotMachine.handState == 1 || slotMachine.handState == 0)) {
                    slotMachine.menuDirty = true;
                    slotMachine.popupKind = Main.HELP_PLAY;
                    slotMachine.choices = new int[2];
                    slotMachine.choices[0] = 16;
                    slotMachine.choices[1] = 2;
                    int cardCount = -1;
                    int handBet;
                    if (slotMachine.handState == 0) {
                        handBet = slotMachine.firstBet;
                        if (slotMachine.playerHand != null) {
                            cardCount = slotMachine.playerHand.length;
                        }
                    } else {
                        handBet = slotMachine.secondBet;
                        if (slotMachine.splitHand != null) {
                            cardCount = slotMachine.splitHand.length;
                        }
                    }
                    if (handBet <= slotMachine.player.progress) {
                        slotMachine.choices = appendInt(slotMachine.choices, 3);
                    }
                    if (handBet <= slotMachine.player.progress && cardCount == 2 && slotMachine.handState == 0 && cardRankChar(slotMachine.playerHand[0]) == cardRankChar(slotMachine.playerHand[1]) && slotMachine.splitHand == null) {
                        slotMachine.choices = appendInt(slotMachine.choices, 19);
                        slotMachine.pairAvailable = true;
                    }
                    slotMachine.choiceIndex = 0;
                    break;
                }
                else if (slotMachine.splitHand != null && (slotMachine.handState == 0 || slotMachine.handState == 1)) {
                    // pulse the outline of the active split hand
                    if (slotMachine.highlightColor == 0 || slotMachine.highlightColor == 4166710) {
                        slotMachine.highlightColor = 32255;
                        slotMachine.highlightStep = 5120;
                    }
                    else {
                        slotMachine.highlightColor += slotMachine.highlightStep;
                        if (slotMachine.highlightColor < 32255) {
                            slotMachine.highlightStep = -slotMachine.highlightStep;
                            slotMachine.highlightColor = 32255;
                        }
                        else if (slotMachine.highlightColor > 65535) {
                            slotMachine.highlightStep = -slotMachine.highlightStep;
                            slotMachine.highlightColor = 65535;
                        }
                    }
                }
                if (slotMachine.shuffling) {
                    break;
                }
                if (slotMachine.pairAvailable && (slotMachine.playerHand.length > 2 || slotMachine.splitHand != null)) {
                    slotMachine.pairAvailable = false;
                }
                if (slotMachine.handState == 2 || slotMachine.handState == 3) {
                    if (slotMachine.menuDirty) {
                        slotMachine.menuDirty = false;
                    }
                    if (slotMachine.handState == 2) {
                        slotMachine.dealerTotal = handValue(slotMachine.dealerHand);
                        if (slotMachine.dealerTotal < 17 && (slotMachine.playerTotal < 22 || slotMachine.splitTotal < 22)) {
                            if (slotMachine.dealerHand[1] == 99) {
                                slotMachine.dealerHand[1] = slotMachine.hiddenCard;
                                slotMachine.renderHand(2);
                            }
                            else {
                                slotMachine.runAction(16);
                            }
                        }
                        else {
                            slotMachine.runAction(2);
                        }
                        break;
                    }
                    if (slotMachine.handState == 3) {
                        if (slotMachine.dealerHand[1] == 99) {
                            slotMachine.dealerHand[1] = slotMachine.hiddenCard;
                            slotMachine.renderHand(2);
                        }
                        int money = slotMachine.player.progress;
                        slotMachine.choices = null;
                        slotMachine.dealerTotal = handValue(slotMachine.dealerHand);
                        slotMachine.playerTotal = handValue(slotMachine.playerHand);
                        slotMachine.splitTotal = handValue(slotMachine.splitHand);
                        int payout = 0;
                        if (slotMachine.dealerTotal == 21) {
                            if (slotMachine.playerTotal == 21) {
                                money += slotMachine.firstBet;
                                payout += slotMachine.firstBet;
                            }
                            if (slotMachine.playerHand != null && slotMachine.splitTotal == 21) {
                                money += slotMachine.secondBet;
                                payout += slotMachine.secondBet;
                            }
                        }
                        else {
                            if (slotMachine.playerTotal <= 21) {
                                if (slotMachine.playerTotal == 21 && slotMachine.playerHand.length == 2 && slotMachine.splitHand == null) {
                                    money += (slotMachine.firstBet << 1) + (slotMachine.firstBet >> 1);
                                    payout += (slotMachine.firstBet << 1) + (slotMachine.firstBet >> 1);
                                }
                                else if (slotMachine.dealerTotal > 21) {
                                    money += slotMachine.firstBet << 1;
                                    payout += slotMachine.firstBet << 1;
                                }
                                else if (slotMachine.playerTotal == slotMachine.dealerTotal) {
                                    money += slotMachine.firstBet;
                                    payout += slotMachine.firstBet;
                                }
                                else if (slotMachine.playerTotal > slotMachine.dealerTotal) {
                                    money += slotMachine.firstBet << 1;
                                    payout += slotMachine.firstBet << 1;
                                }
                            }
                            if (slotMachine.splitHand != null && slotMachine.splitTotal <= 21) {
                                if (slotMachine.dealerTotal > 21) {
                                    money += slotMachine.secondBet << 1;
                                    payout += slotMachine.secondBet << 1;
                                }
                                else {
                                    if (slotMachine.splitTotal == slotMachine.dealerTotal) {
                                        money += slotMachine.secondBet;
                                        payout += slotMachine.secondBet;
                                    }
                                    if (slotMachine.splitTotal > slotMachine.dealerTotal) {
                                        money += slotMachine.secondBet << 1;
                                        payout += slotMachine.secondBet << 1;
                                    }
                                }
                            }
                        }
                        if (payout > slotMachine.firstBet + slotMachine.secondBet) {
                            slotMachine.handResult = 1;
                            ++slotMachine.player.wins;
                        }
                        else if (payout == slotMachine.firstBet + slotMachine.secondBet) {
                            slotMachine.handResult = 2;
                            ++slotMachine.player.pushes;
                        }
                        else {
                            slotMachine.handResult = 3;
                            ++slotMachine.player.losses;
                        }
                        if (gameMode == 1) {
                            for (int i = 0; i < 6; ++i) {
                                if (money > slotMachine.player.progress && !slotMachine.player.unlocked[i]) {
                                    if (money >= UnlockThresholds.unlockThresholds[i]) {
                                        slotMachine.player.unlocked[i] = true;
                                        slotMachine.player.addRecord(24, UnlockThresholds.tableIds[i]);
                                        ++slotMachine.unlockedCount;
                                    }
                                }
                                else if (money < UnlockThresholds.unlockThresholds[i]) {
                                    slotMachine.player.unlocked[i] = false;
                                }
                            }
                        }
                        slotMachine.player.progress = money;
                        slotMachine.firstBet = 0;
                        slotMachine.secondBet = 0;
                        if (slotMachine.bet > money) {
                            slotMachine.bet = money;
                            slotMachine.updateBetText();
                        }
                        if (money <= 0 || money < slotMachine.betRange[0]) {
                            if (gameMode == 1) {
                                slotMachine.popupKind = Main.BROKE_TEXT_CAREER;
                            }
                            else {
                                slotMachine.popupKind = Main.BROKE_TEXT_INSTANT;
                            }
                            slotMachine.popupLines = null;
                            slotMachine.phase = 7;
                            choices = null;
                            break;
                        }
                        slotMachine.phase = 5;
                        break;
                    }
                    break;
                }
                else {
                    if (slotMachine.handState == 0) {
                        slotMachine.playerTotal = handValue(slotMachine.playerHand);
                        if (slotMachine.playerTotal > 21) {
                            if (slotMachine.splitHand == null) {
                                slotMachine.handState = 3;
                            } else {
                                slotMachine.renderHand(0);
                                slotMachine.handState = 1;
                                choices = null;
                            }
                        } else if (slotMachine.playerTotal == 21) {
                            if (slotMachine.splitHand == null) {
                                if (slotMachine.playerHand.length == 2) {
                                    slotMachine.handState = 3;
                                } else {
                                    slotMachine.handState = 2;
                                }
                            } else {
                                slotMachine.handState = 1;
                                slotMachine.renderHand(0);
                                choices = null;
                            }
                        }
                    } else if (slotMachine.handState == 1) {
                        if (slotMachine.splitHand.length == 1) {
                            slotMachine.runAction(16);
                            slotMachine.renderHand(1);
                        }
                        slotMachine.splitTotal = handValue(slotMachine.splitHand);
                        if (slotMachine.splitTotal > 21) {
                            if (slotMachine.playerTotal > 21) {
                                slotMachine.handState = 3;
                            } else {
                                slotMachine.handState = 2;
                            }
                            slotMachine.renderHand(1);
                        } else if (slotMachine.splitTotal == 21) {
                            if (slotMachine.dealerHand[1] == 99) {
                                slotMachine.dealerHand[1] = slotMachine.hiddenCard;
                                slotMachine.renderHand(2);
                            }
                            slotMachine.handState = 2;
                            slotMachine.renderHand(1);
                        }
                    }
                    if (AppCanvas.consumeKeyBit((byte)4, true) || AppCanvas.consumeKeyBit((byte)14, true) || AppCanvas.consumeKeyBit((byte)5, true)) {
                        slotMachine.menuDirty = false;
                        canvas.menuDirty = false;
                        slotMachine.runAction(slotMachine.choices[slotMachine.choiceIndex]);
                    }
                    break;
                }
            }
            case 2: {
                final UnlockThresholds slotMachine = this;
                if (choices == null) {
                    slotMachine.choices = new int[1];
                    slotMachine.choices[0] = 6;
                    slotMachine.choiceIndex = 0;
                    slotMachine.timer = 0;
                    break;
                }
                if (slotMachine.timer > 50) {
                    slotMachine.phase = 0;
                    choices = null;
                    slotMachine.handState = 3;
                }
                final UnlockThresholds slotMachine2 = slotMachine;
                ++slotMachine2.timer;
                break;
            }
            case 3: {
                final UnlockThresholds slotMachine = this;
                if (choices == null && slotMachine.handState == 0) {
                    slotMachine.choices = new int[2];
                    slotMachine.choices[0] = 5;
                    slotMachine.choices[1] = 7;
                    slotMachine.choiceIndex = 0;
                    slotMachine.menuDirty = true;
                    slotMachine.popupKind = Main.HELP_INSURE;
                    break;
                } else if (slotMachine.handState != 2) {
                    if (AppCanvas.consumeKeyBit((byte)4, true) || AppCanvas.consumeKeyBit((byte)14, true) || AppCanvas.consumeKeyBit((byte)5, true)) {
                        slotMachine.menuDirty = false;
                        slotMachine.runAction(slotMachine.choices[slotMachine.choiceIndex]);
                        slotMachine.canvas.menuDirty = false;
                        break;
                    }
                    break;
                } else {
                    if (handValue(new int[] { slotMachine.dealerHand[0], slotMachine.hiddenCard }) == 21) {
                        slotMachine.dealerHand[1] = slotMachine.hiddenCard;
                        slotMachine.renderHand(2);
                        if (slotMachine.insured) {
                            slotMachine.player.progress += slotMachine.insuranceBet * 3;
                            slotMachine.insured = false;
                            slotMachine.insuranceBet = 0;
                            choices = null;
                            slotMachine.handResult = 2;
                            ++slotMachine.player.pushes;
                            slotMachine.phase = 5;
                        }
                        else {
                            int money = slotMachine.player.progress;
                            if (slotMachine.bet > money) {
                                slotMachine.bet = money;
                                slotMachine.updateBetText();
                            }
                            slotMachine.handResult = 3;
                            ++slotMachine.player.losses;
                            choices = null;
                            if (money <= 0 || money < slotMachine.betRange[0]) {
                                if (gameMode == 1) {
                                    slotMachine.popupKind = Main.BROKE_TEXT_CAREER;
                                }
                                else {
                                    slotMachine.popupKind = Main.BROKE_TEXT_INSTANT;
                                }
                                slotMachine.popupLines = null;
                                slotMachine.phase = 7;
                                choices = null;
                            }
                            else {
                                slotMachine.phase = 5;
                            }
                        }
                        slotMachine.firstBet = 0;
                        break;
                    }
                    else {
                        slotMachine.insured = false;
                        slotMachine.insuranceBet = 0;
                        choices = null;
                        slotMachine.phase = 1;
                        slotMachine.handState = 0;
                        break;
                    }
                }
            }
            case 5: {
                final UnlockThresholds slotMachine7 = this;
                if (choices == null) {
                    slotMachine7.choices = new int[1];
                    slotMachine7.choices[0] = 6;
                    slotMachine7.choiceIndex = 0;
                    slotMachine7.timer = 0;
                    int j;
                    for (j = GameCanvas.randomInt(6); j == slotMachine7.lastMessageIndex; j = GameCanvas.randomInt(6)) {}
                    slotMachine7.lastMessageIndex = j;
                    if (slotMachine7.handResult == 1) {
                        slotMachine7.resultLines = GameCanvas.wrapText(slotMachine7.winMessages[j], 258);
                        break;
                    }
                    if (slotMachine7.handResult == 2) {
                        slotMachine7.resultLines = GameCanvas.wrapText(slotMachine7.pushMessages[j], 258);
                        break;
                    }
                    if (slotMachine7.handResult == 3) {
                        slotMachine7.resultLines = GameCanvas.wrapText(slotMachine7.loseMessages[j], 258);
                        break;
                    }
                    break;
                }
                else {
                    if (!slotMachine7.messageVisible && slotMachine7.timer > 10) {
                        slotMachine7.messageVisible = true;
                        slotMachine7.timer = 0;
                    }
                    if ((slotMachine7.timer > 60 || keys != 0) && slotMachine7.messageVisible) {
                        slotMachine7.phase = 0;
                        choices = null;
                        slotMachine7.handState = 3;
                        slotMachine7.resultLines = null;
                        slotMachine7.messageVisible = false;
                        AppCanvas.resetInput();
                    }
                    final UnlockThresholds slotMachine8 = slotMachine7;
                    ++slotMachine8.timer;
                    break;
                }
            }
            case 7:
            case 17: {
                final UnlockThresholds slotMachine = this;
                if (choices == null) {
                    if (gameMode == 1) {
                        slotMachine.choices = new int[1];
                        if (slotMachine.phase == 7) {
                            slotMachine.choices[0] = 15;
                        }
                        else {
                            slotMachine.choices[0] = 14;
                        }
                    }
                    else {
                        slotMachine.choices = new int[1];
                        slotMachine.choices[0] = 14;
                    }
                    slotMachine.choiceIndex = 0;
                    break;
                } else if (slotMachine.popupLines == null && slotMachine.popupKind >= 0) {
                    if (slotMachine.popupKind == Main.WELCOME_INGAME) {
                        slotMachine.popupLines = GameCanvas.wrapText(new StringBuffer().append(Main.get(slotMachine.popupKind)).append(Main.get(Main.BET_LEVEL_MESSAGE, new String[] { (slotMachine.betRange[0] % 100 != 0) ? new StringBuffer().append(slotMachine.betRange[0] / 100).append(".").append(slotMachine.betRange[0] % 100).toString() : new StringBuffer().append(slotMachine.betRange[0] / 100).toString(), new StringBuffer().append(slotMachine.betRange[1] / 100).toString() })).toString(), 266 - (GameCanvas.borderWidth + 2 << 1));
                        slotMachine.choices[0] = 7;
                    } else if (slotMachine.popupKind == Main.WELCOME_INGAME_TOURNAMENT) {
                        slotMachine.popupLines = GameCanvas.wrapText(new StringBuffer().append(Main.get(Main.WELCOME_INGAME_TOURNAMENT, new String[] { "0", "0", "0" })).append(Main.get(Main.BET_LEVEL_MESSAGE, new String[] { (slotMachine.betRange[0] % 100 != 0) ? new StringBuffer().append(slotMachine.betRange[0] / 100).append(".").append(slotMachine.betRange[0] % 100).toString() : new StringBuffer().append(slotMachine.betRange[0] / 100).toString(), new StringBuffer().append(slotMachine.betRange[1] / 100).toString() })).toString(), 266 - (GameCanvas.borderWidth + 2 << 1));
                        slotMachine.choices[0] = 7;
                    } else {
                        slotMachine.popupLines = GameCanvas.wrapText(Main.get(slotMachine.popupKind), 266 - (GameCanvas.borderWidth + 2 << 1));
                    }
                }
                if (AppCanvas.consumeKeyBit((byte)1, true) || AppCanvas.consumeKeyBit((byte)17, true)) {
                    if (slotMachine.popupLines != null && slotMachine.popupScroll + slotMachine.popupVisibleCount < slotMachine.popupLines.length) {
                        ++slotMachine.popupScroll;
                    }
                } else if (AppCanvas.consumeKeyBit((byte)0, true) || AppCanvas.consumeKeyBit((byte)11, true)) {
                    if (slotMachine.popupLines != null && slotMachine.popupScroll > 0) {
                        --slotMachine.popupScroll;
                    }
                } else if (AppCanvas.consumeKeyBit((byte)4, true) || AppCanvas.consumeKeyBit((byte)14, true) || AppCanvas.consumeKeyBit((byte)5, true)) {
                    if (slotMachine.choices[slotMachine.choiceIndex] == 14 || slotMachine.choices[slotMachine.choiceIndex] == 7) {
                        if (gameMode == 0 && slotMachine.phase == 7) {
                            final UnlockThresholds slotMachine9 = slotMachine;
                            slotMachine9.canvas.beginLoading();
                            slotMachine9.unloadScreen(12);
                            slotMachine9.canvas.showMenu();
                            GameCanvas.menuScreen = 10;
                            slotMachine9.canvas.endLoading();
                            slotMachine9.canvas.menuDirty = false;
                            break;
                        }
                        slotMachine.phase = slotMachine.returnPhase;
                        choices = slotMachine.returnChoices;
                        slotMachine.choiceIndex = slotMachine.returnChoiceIndex;
                        slotMachine.popupLines = null;
                        slotMachine.menuDirty = true;
                        slotMachine.popupScroll = 0;
                        break;
                    } else if (slotMachine.choices[slotMachine.choiceIndex] == 15) {
                        choices = null;
                        slotMachine.betText = null;
                        slotMachine.popupLines = null;
                        slotMachine.popupScroll = 0;
                        slotMachine.setScreen(8);
                        break;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
                break;
            }
            case 16: {
                final UnlockThresholds slotMachine = this;
                if (choices != null) {
                    if (!AppCanvas.consumeKeyBit((byte)1, true) && !AppCanvas.consumeKeyBit((byte)17, true)) {
                        if (!AppCanvas.consumeKeyBit((byte)0, true) && !AppCanvas.consumeKeyBit((byte)11, true)) {
                            if (AppCanvas.consumeKeyBit((byte)4, true) || AppCanvas.consumeKeyBit((byte)14, true) || AppCanvas.consumeKeyBit((byte)5, true)) {
                                switch (slotMachine.choices[slotMachine.choiceIndex]) {
                                    case 20:
                                        slotMachine.setScreen(8);
                                        choices = null;
                                        slotMachine.betText = null;
                                        break;

                                    case 21:
                                        slotMachine.phase = slotMachine.returnPhase;
                                        choices = null;
                                        break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        if (animations != null) {
            menuDirty = false;
        }
        if (arrowUpTimer > 0) {
            --arrowUpTimer;
        }
        if (arrowDownTimer > 0) {
            --arrowDownTimer;
        }
    }

    private void adjustBet(boolean up) {
        if (AppCanvas.pressCount <= 1 || AppCanvas.pressCount > 15) {
            int progress = player.progress;
            if (up) {
                bet += betStep;
                if (bet > progress) {
                    bet = progress;
                }
                if (betRange[1] > 0 && bet > betRange[1]) {
                    bet = betRange[1];
                }
            } else {
                bet -= betStep;
                if (betRange[0] >= 0 && bet < betRange[0]) {
                    bet = betRange[0];
                }
            }
        }
    }

    private void updateBetText() {
        if (betText == null) {
            betText = new StringBuffer();
        }
        betText.delete(0, betText.length());
        betText.append(bet / 100);
        betText.append('.');
        if (bet % 100 < 10) {
            betText.append('0');
        }
        betText.append(bet % 100);
    }

    private void runAction(int action) {
        int playerMoney = player.progress;
        switch (action) {
            case 0:
                switch (actionStep) {
                    case 0:
                        choices = null;
                        choiceIndex = 1;
                        splitHand = null;
                        splitHandImage = null;
                        splitTotal = 0;
                        playerHand = null;
                        dealerTotal = 0;
                        dealerHand = null;
                        dealerTotal = 0;
                        animateDeal(0, 0);
                        actionStep++;
                        break;
                    case 1:
                        playerHand[0] = nextCard();
                        renderHand(0);
                        animateDeal(0, 2);
                        actionStep++;
                        break;
                    case 2:
                        dealerHand[0] = nextCard();
                        renderHand(2);
                        animateDeal(0, 0);
                        actionStep++;
                        break;
                    case 3:
                        dealTo(0);
                        renderHand(0);
                        animateDeal(0, 2);
                        actionStep++;
                        break;
                    case 4:
                        hiddenCard = nextCard();
                        dealerHand[1] = 99;
                        firstBet = bet;
                        playerMoney -= firstBet;
                        choices = null;
                        if (handValue(dealerHand) == 11 && handValue(playerHand) != 21) {
                            phase = 3;
                            if (bet >> 1 <= playerMoney) {
                                handState = 0;
                            } else {
                                insured = false;
                                handState = 2;
                            }
                        } else {
                            int[] dealerTestHand = {dealerHand[0], hiddenCard};
                            phase = 1;
                            if (handValue(dealerTestHand) != 21) {
                                if (handValue(playerHand) == 21) {
                                    handState = 3;
                                } else {
                                    handState = 0;
                                }
                            } else {
                                dealerHand[1] = hiddenCard;
                                hiddenCard = 99;
                                handState = 3;
                            }
                        }
                        renderHand(2);
                        renderHand(0);
                        actionStep = 0;
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (handState) {
                    case 0:
                        dealTo(0);
                        renderHand(0);
                        choiceIndex = 0;
                        menuDirty = true;
                        break;
                    case 1:
                        dealTo(1);
                        renderHand(1);
                        choiceIndex = 0;
                        menuDirty = true;
                        break;
                    case 2:
                        dealTo(2);
                        renderHand(2);
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (handState) {
                    case 0:
                        if (splitHand == null) {
                            handState = 2;
                            choices = null;
                            choiceIndex = 0;
                        } else {
                            renderHand(0);
                            choiceIndex = 0;
                            handState = 1;
                            highlightColor = 4166710;
                            animateDeal(1, 1);
                            renderHand(1);
                            menuDirty = true;
                            choices = null;
                            choiceIndex = 0;
                        }
                        break;
                    case 1:
                        handState = 2;
                        choices = null;
                        choiceIndex = 0;
                        renderHand(1);
                        break;
                    case 2:
                        handState = 3;
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                choices = null;
                choiceIndex = 0;
                animateDeal(200, handState);
                break;
            case 4:
                switch (actionStep) {
                    case 0:
                        splitHand[0] = pendingSplitCard;
                        pendingSplitCard = -1;
                        playerHand[0] = pendingHandCard;
                        pendingHandCard = -1;
                        renderHand(1);
                        animateDeal(4, 0);
                        if (cardRankChar(playerHand[0]) == 11 && cardRankChar(splitHand[0]) == 11) {
                            animateDeal(4, 1);
                        }
                        actionStep++;
                        break;
                    case 1:
                        dealTo(0);
                        renderHand(0);
                        secondBet = firstBet;
                        playerMoney -= secondBet;
                        pairAvailable = false;
                        choiceIndex = 0;
                        if (cardRankChar(playerHand[0]) == 11 && cardRankChar(splitHand[0]) == 11) {
                            dealTo(1);
                            renderHand(1);
                            handState = 2;
                            choices = null;
                        } else {
                            menuDirty = true;
                        }
                        actionStep = 0;
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                choices = null;
                choiceIndex = 0;
                insured = true;
                playerMoney -= firstBet >> 1;
                insuranceBet = firstBet >> 1;
                choiceIndex = 0;
                handState = 2;
                menuDirty = true;
                break;
            case 7:
                choices = null;
                choiceIndex = 0;
                handState = 2;
                break;
            case 16:
                choices = null;
                choiceIndex = 0;
                animateDeal(1, handState);
                break;
            case 19:
                choices = null;
                choiceIndex = 0;
                splitHand = new int[1];
                splitHand[0] = -66;
                pendingSplitCard = playerHand[1];
                pendingHandCard = playerHand[0];
                playerHand = new int[1];
                playerHand[0] = -66;
                highlightColor = 4166710;
                renderHand(0);
                renderHand(1);
                nextAction = 4;
                MoveState leftCardMove = new MoveState();
                Image leftCardImage = Image.createImage(cardFace.width, cardFace.height);
                Graphics leftCardGfx = leftCardImage.getGraphics();
                leftCardGfx.setColor(4166710);
                leftCardGfx.fillRect(0, 0, leftCardImage.getWidth(), leftCardImage.getHeight());
                drawCardFace(leftCardGfx, pendingSplitCard, 0);
                leftCardMove.setFrame(new TiledImage(leftCardImage));
                leftCardMove.startMove(singleHandX + (handImageWidth >> 1) - cardWidth, singleHandY, splitHandX - (splitHandImageWidth >> 1), splitHandY);
                animations = appendAnim(animations, leftCardMove);
                MoveState rightCardMove = new MoveState();
                Image rightCardImage = Image.createImage(cardFace.width, cardFace.height);
                Graphics rightCardGfx = rightCardImage.getGraphics();
                rightCardGfx.setColor(4166710);
                rightCardGfx.fillRect(0, 0, rightCardImage.getWidth(), rightCardImage.getHeight());
                drawCardFace(rightCardGfx, pendingHandCard, 0);
                rightCardMove.setFrame(new TiledImage(rightCardImage));
                rightCardMove.startMove(singleHandX + (handImageWidth >> 1) - cardWidth, singleHandY, firstHandX - (handImageWidth >> 1), firstHandY);
                animations = appendAnim(animations, rightCardMove);
                break;
            case 200:
                switch (handState) {
                    case 0:
                        playerMoney -= firstBet;
                        firstBet = firstBet << 1;
                        dealTo(0);
                        playerTotal = handValue(playerHand);
                        renderHand(0);
                        choiceIndex = 0;
                        if (splitHand == null) {
                            if (playerTotal > 21) {
                                handState = 3;
                            } else {
                                handState = 2;
                            }
                        } else {
                            dealTo(1);
                            renderHand(1);
                            handState = 1;
                            menuDirty = true;
                        }
                        break;
                    case 1:
                        playerMoney -= secondBet;
                        secondBet = secondBet << 1;
                        dealTo(1);
                        renderHand(1);
                        splitTotal = handValue(splitHand);
                        handState = 2;
                        choiceIndex = 0;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        player.progress = playerMoney;
    }

    private void animateDeal(int nextAction, int target) {
        int x;
        int y;
        this.nextAction = nextAction;
        switch (target) {
            default:
                return;
            case 0:
                playerHand = appendInt(playerHand, -66);
                renderHand(0);
                if (splitHand == null) {
                    x = singleHandX + (handImageWidth >> 1) - cardWidth;
                    y = singleHandY;
                } else {
                    x = firstHandX + (handImageWidth >> 1) - cardWidth;
                    y = firstHandY;
                }
                break;
            case 1:
                splitHand = appendInt(splitHand, -66);
                renderHand(1);
                x = splitHandX + (splitHandImageWidth >> 1) - cardWidth;
                y = splitHandY;
                break;
            case 2:
                dealerHand = appendInt(dealerHand, -66);
                renderHand(2);
                x = dealerHandX + (dealerImageWidth >> 1) - cardWidth;
                y = dealerHandY;
                break;
        }
        MoveState dealAnim = new MoveState();
        dealAnim.setFrame(currentCardBack);
        dealAnim.startMove(160, -10, x, y);
        animations = appendAnim(animations, dealAnim);
    }

    private Image createHandImage() {
        return Image.createImage(159, cardHeight);
    }

    private void setMessage(int messageCode, int messageType) {
        String header;
        String body = null;
        header = "";
        if (messageCode != 0) {
            header = new StringBuffer().append(Main.get(Main.AVATARNAME0 + messageCode)).append(":\n").toString();
        }
        if (messageType == 2 || messageType == 1 || messageType == 0 || messageType == 24) {
            header = new StringBuffer("# 1/").append(player.records.length).append("\n").toString();
        }
        switch (messageType) {
            case 0:
                body = Main.get(Main.TOURNAMENT_MESSAGE_PART1, new String[]{"-1"});
                break;
            case 1:
                body = Main.get(Main.PAY_ME_BACK_MESSAGE, new String[]{"-1"});
                break;
            case 2:
                body = Main.get(Main.WELCOME_MESSAGE);
                break;
            case 3:
                body = Main.get(Main.NO_MESSAGE);
                break;
            case 4:
                body = Main.get(Main.WELCOME_PUB_MESSAGE);
                break;
            case 5:
                body = Main.get(Main.WELCOME_DUMP_MESSAGE);
                break;
            case 6:
                body = Main.get(Main.WELCOME_HOTEL_MESSAGE, new String[]{player.name});
                break;
            case 7:
                body = Main.get(Main.WELCOME_CASINO_MESSAGE, new String[]{player.name});
                break;
            case 8:
                body = Main.get(Main.WELCOME_BANK_MESSAGE);
                break;
            case 9:
                body = Main.get(Main.BORROW_DENIED_MESSAGE);
                break;
            case 10:
                body = Main.get(Main.BORROW_ACCEPTED_MESSAGE);
                break;
            case 11:
                body = Main.get(Main.TRIED_PAYBACK_MONEY_MESSAGE);
                break;
            case 12:
                body = Main.get(Main.NO_LOAN_MESSAGE);
                break;
            case 13:
                body = Main.get(Main.PAYEDBACK_MONEY_MESSAGE);
                break;
            case 14:
                body = Main.get(Main.TOURNAMENT_WIN_MESSAGE_P1, new String[]{player.name, "0", Main.get(Main.TOURNAMENT_WIN_MESSAGE_P2, new String[]{UnlockThresholds.prizeNames[0]})});
                break;
            case 15:
                body = Main.get(Main.TOURNAMENT_LOOSE_MESSAGE, new String[]{player.name});
                break;
            case 16:
                body = Main.get(Main.TOURNAMENT_ENTER_PART1, new String[]{"0", "0", Main.get(Main.TOURNAMENT_ENTER_PART2, new String[]{UnlockThresholds.prizeNames[0]})});
                break;
            case 17:
                body = Main.get(Main.TOURNAMENT_ENTER_DENIED);
                break;
            case 18:
                body = new StringBuffer().append(player.history[0]).append(" x ").append(Main.get(Main.PRIZE_CAR)).toString();
                break;
            case 19:
                body = new StringBuffer().append(player.history[1]).append(" x ").append(Main.get(Main.PRIZE_CRUISE)).toString();
                break;
            case 20:
                body = new StringBuffer().append(player.history[2]).append(" x ").append(Main.get(Main.PRIZE_CAR)).toString();
                break;
            case 21:
                body = new StringBuffer().append(player.history[3]).append(" x ").append(Main.get(Main.PRIZE_HOUSE)).toString();
                break;
            case 23:
                switch (tableIndex) {
                    case 0:
                        body = Main.get(Main.VENUE_CASINO_LOCKED, new String[]{new StringBuffer().append(player.unlocked[0] ? betLimits[0][0] / 100 : unlockThresholds[tableIndex] / 100).toString()});
                        break;
                    case 2:
                        body = Main.get(Main.VENUE_CASINO_LOCKED, new String[]{new StringBuffer().append(player.unlocked[2] ? betLimits[2][0] / 100 : unlockThresholds[tableIndex] / 100).toString()});
                        break;
                    case 3:
                        body = Main.get(Main.VENUE_CASINO_LOCKED, new String[]{new StringBuffer().append(player.unlocked[3] ? betLimits[3][0] / 100 : unlockThresholds[tableIndex] / 100).toString()});
                        break;
                    case 4:
                        body = Main.get(Main.VENUE_CASINO_LOCKED, new String[]{new StringBuffer().append(player.unlocked[4] ? betLimits[4][0] / 100 : unlockThresholds[tableIndex] / 100).toString()});
                        break;
                    case 5:
                        body = Main.get(Main.VENUE_CASINO_LOCKED, new String[]{new StringBuffer().append(player.unlocked[5] ? betLimits[5][0] / 100 : unlockThresholds[tableIndex] / 100).toString()});
                        break;
                }
                break;
            case 24:
                body = Main.get(Main.CASINO_VENUE_MESSAGE, new String[]{player.name, tableNames[-1]});
                break;
        }
        try {
            messageLines = GameCanvas.wrapText(new StringBuffer().append(header).append(body).toString(), 300 - GameCanvas.avatarWidth - 6);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        visibleMessageLines = 80 / (lineSpacing + GameCanvas.lineHeight + 1);
        messageScroll = 0;
    }

    private void paintTable(Graphics graphics) {
      graphics.setClip(0, 0, 320, 240);
      tableBackground.drawAt(graphics, 0, screenOffsetY);
      
      int rowTop = splitHandY;
      int rowBottom = splitHandY + cardHeight;
      
      if ((splitHand != null) && (splitHandImage != null))
      {
        graphics.drawImage(splitHandImage, splitHandX, rowTop, 17);
        if (handState == 1)
        {
          graphics.setColor(highlightColor);
          graphics.drawRect(splitHandX - (splitHandImageWidth >> 1) - 1, rowTop - 1, splitHandImageWidth + 1, cardHeight + 1);
        }
        if (handValue(splitHand) > 0) {
          GameCanvas.drawValueLabel(graphics, new StringBuffer().append(handValue(splitHand)).toString(), splitHandX, rowBottom);
        }
        if ((playerHand != null) && (handImage != null))
        {
          graphics.drawImage(handImage, firstHandX, rowTop, 17);
          if (handState == 0)
          {
            graphics.setColor(highlightColor);
            graphics.drawRect(firstHandX - (handImageWidth >> 1) - 1, rowTop - 1, handImageWidth + 1, cardHeight + 1);
          }
          if (handValue(playerHand) > 0) {
            GameCanvas.drawValueLabel(graphics, new StringBuffer().append(handValue(playerHand)).toString(), firstHandX, rowBottom);
          }
        }
      }
      else if ((playerHand != null) && (handImage != null))
      {
        graphics.drawImage(handImage, singleHandX, rowTop, 17);
        if (handValue(playerHand) > 0) {
          GameCanvas.drawValueLabel(graphics, new StringBuffer().append(handValue(playerHand)).toString(), singleHandX, rowBottom);
        }
      }
      if ((dealerHand != null) && (dealerImage != null))
      {
        graphics.drawImage(dealerImage, dealerHandX, dealerHandY, 17);
        if (handValue(dealerHand) > 0) {
          GameCanvas.drawValueLabel(graphics, new StringBuffer().append(handValue(dealerHand)).toString(), dealerHandX, dealerHandY + cardHeight);
        }
      }
      // bet arrows slide out while betting and slide back in otherwise
      if ((phase == 0) && (animations == null)) {
        if (arrowSlide < betArrows[0].height) {
          arrowSlide += 1;
        }
        betArrows[(arrowUpTimer > 0 ? 1 : 0)].drawAt(graphics, betPanelX, betPanelY - arrowSlide);
        betArrows[(arrowDownTimer > 0 ? 3 : 2)].drawAt(graphics, betPanelX, betPanelY + betPanel.height - (betArrows[0].height - arrowSlide));
      } else if (arrowSlide > 0) {
        betArrows[0].drawAt(graphics, betPanelX, betPanelY - arrowSlide);
        betArrows[2].drawAt(graphics, betPanelX, betPanelY + betPanel.height - (betArrows[0].height - arrowSlide));
        arrowSlide -= 1;
      }
      
      betPanel.drawAt(graphics, betPanelX, betPanelY);
      if (betText != null) {
        GameCanvas.betFont.drawString(graphics, betPanelX + betPanelHalfWidth, betPanelY, betText.toString(), 1);
      }
      if ((choices != null) && (choices.length > 0) && (!shuffling)) {
        canvas.drawActionBar(graphics, actionLabels[choices[choiceIndex]], choices.length > 1, choiceIndex, choices.length);
      } else {
        canvas.drawActionBar(graphics, null, false, 0, 0);
      }
      switch (phase)
      {
      case 7: 
      case 17: 
        if (popupLines != null)
        {
          int scrollIndex = popupScroll;
          int popupHeight = Math.min(popupLines.length * (GameCanvas.lineHeight + canvas.lineGap) + 10, 80);
          GameCanvas.drawPanel(graphics, 27, 120 - (popupHeight >> 1), 266, popupHeight);
          popupVisibleCount = ((popupHeight - 10) / (GameCanvas.lineHeight + canvas.lineGap));
          int lineCount = popupVisibleCount > popupLines.length ? popupLines.length : popupVisibleCount;
          
          int lineY = 120 - (lineCount * (GameCanvas.lineHeight + canvas.lineGap >> 1));
          for (int i = 0; i < lineCount; i++)
          {
            GameCanvas.font.drawString(graphics, 160, lineY + 2, popupLines[scrollIndex], 1);
            lineY += GameCanvas.lineHeight + canvas.lineGap;
            scrollIndex++;
          }
          if (popupLines.length > popupVisibleCount)
          {
            if (popupScroll > 0) {
              GameCanvas.scrollArrows[1].drawAnchored(graphics, 160, 120 - (popupHeight >> 1) - 2, 33);
            }
            if (popupScroll < popupLines.length - popupVisibleCount) {
              GameCanvas.scrollArrows[0].drawAnchored(graphics, 160, 120 + (popupHeight >> 1) + 2, 17);
            }
          }
        }
        break;
      case 2: 
      case 5: 
        if ((messageVisible) && (resultLines != null))
        {
          int panelHeight = 3 * (GameCanvas.lineHeight + canvas.lineGap) + (GameCanvas.borderWidth + 2 << 1);
          GameCanvas.drawPanel(graphics, 27, 120 - (panelHeight >> 1), 266, panelHeight);
          int lineY = 120 - (resultLines.length * (GameCanvas.lineHeight + canvas.lineGap) >> 1);
          for (int i = 0; i < resultLines.length; i++)
          {
            GameCanvas.font.drawString(graphics, 160, lineY + i * (GameCanvas.lineHeight + canvas.lineGap), resultLines[i], 1);
          }
          GameCanvas.paintNotices(graphics);
        }
        break;
      }
      GameCanvas.paintOverlay(graphics);
    }

    private void drawCardFace(Graphics graphics, int card, int x) {
        if (card == 99 || card == -66) {
            if (card == -66) {
                transparentCard.drawAt(graphics, x, 0);
            } else {
                currentCardBack.drawAt(graphics, x, 0);
            }
        } else {
            cardFace.drawAt(graphics, x, 0);
            TiledImage suitIcon = null;
            if (card >= 0 && card < 13) {
                suitIcon = cardTypeIcon1;
            } else if (card >= 13 && card < 26) {
                suitIcon = cardTypeIcon2;
            } else if (card >= 26 && card < 39) {
                suitIcon = cardTypeIcon3;
            } else if (card >= 39 && card < 52) {
                suitIcon = cardTypeIcon0;
            }
            suitIcon.drawAt(graphics, x + (cardWidth >> 1) - (suitIcon.width >> 1), 0 + (cardHeight >> 1) - suitIcon.height / 3);
            final int rank = card % 13;
            final int numX = x + 3;
            final int numY = 3;
            int rankDigit = rank;
            switch (rankDigit) {
                case 8: {
                    // a ten is drawn from two digit images
                    rankDigit = 99;
                    break;
                }
                case 9:
                case 10:
                case 11:
                case 12: {
                    rankDigit++;
                    break;
                }
                default: {
                    rankDigit += 2;
                    break;
                }
            }
            if (rankDigit == 99) {
                numberImages[1].drawAt(graphics, numX, numY);
                numberImages[0].drawAt(graphics, numX + numberImages[1].width, numY);
            } else {
                numberImages[rankDigit].drawAt(graphics, numX, numY);
            }
        }
    }
}
